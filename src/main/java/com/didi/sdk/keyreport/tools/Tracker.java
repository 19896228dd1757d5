/*
 * Sends two fixed tracking events through the tracking SDK: track sends the user-experience click
 * event and trackOmega the vote-close event, each carrying the caller's map unchanged.
 */
package com.didi.sdk.keyreport.tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** Tracking events of the report module. */
public final class Tracker {

    public static final String EVENT_USER_EXP_CLICK = "map_report_user_exp_ck";
    public static final String EVENT_VOTE_CLOSE = "map_report_vote_close";

    private Tracker() {
    }

    public static void track(Map<String, Object> params) {
        Omega.trackEvent(EVENT_USER_EXP_CLICK, params);
    }

    public static void trackOmega(Map<String, Object> attrs) {
        Omega.trackEvent(EVENT_VOTE_CLOSE, attrs);
    }
}
