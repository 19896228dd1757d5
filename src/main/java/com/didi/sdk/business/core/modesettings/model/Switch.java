/*
 * Gson model of one setting switch, known only by its title.
 */
package com.didi.sdk.business.core.modesettings.model;

/** One switch of a mode settings group. */
public class Switch {
    public String title;
}
