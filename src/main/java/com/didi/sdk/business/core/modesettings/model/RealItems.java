/*
 * Holds the nested item models of a mode settings group; IsDirect is one destination level the
 * driver can pick.
 */
package com.didi.sdk.business.core.modesettings.model;

/** The items of a mode settings group. */
public class RealItems {

    /** A destination level the driver can pick; selected is 1 for the picked one. */
    public static class IsDirect {
        public String title;
        public String desc;
        public int selected;
    }
}
