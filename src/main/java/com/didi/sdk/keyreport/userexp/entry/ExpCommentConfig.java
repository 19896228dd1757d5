/*
 * Carries only a title; it travels in the pop-up's Bundle as a Serializable.
 */
package com.didi.sdk.keyreport.userexp.entry;

/** The server's settings for the experience-comment card. */
public class ExpCommentConfig implements java.io.Serializable {
    public String title;
}
