package com.didi.sdk.keyreport.userexp.entry;

/** The server's answer to an experience-comment request. */
public class ExpCommentResult implements java.io.Serializable {
}
