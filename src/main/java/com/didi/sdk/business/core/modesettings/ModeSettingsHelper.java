/*
 * Lets the mode settings panel trigger a new listen mode query.
 */
package com.didi.sdk.business.core.modesettings;

import zi.ListenModeManagerProxy;

/** The mode settings panel's hand-offs to the listen mode. */
public final class ModeSettingsHelper {

    private ModeSettingsHelper() {
    }

    /** The panel closed: the listen mode is asked again, so the settings made there take effect. */
    public static void onPanelClosed() {
        // true forces a new query even while listening is already on; with no callback, the result
        // is not reported here.
        ListenModeManagerProxy.getInstance().startListen(null, true);
    }
}
