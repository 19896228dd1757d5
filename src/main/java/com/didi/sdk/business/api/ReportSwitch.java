/*
 * Answers one yes/no question from a remote toggle.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Whether the app's own reports (kill/recover reports and the like) are sent: on unless the
 * remote toggle "driver_report_switch" turns them off.
 */
public final class ReportSwitch {
    public static final String TOGGLE = "driver_report_switch";

    private static final ReportSwitch INSTANCE = new ReportSwitch();

    private ReportSwitch() {
    }

    public static ReportSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isOn() {
        // Apollo is asked on every call, with true as the value used when it has none, so a
        // changed toggle applies from the next call on.
        return Apollo.getToggle(TOGGLE, true).allow();
    }
}
