/*
 * Passes the destination level picked in the mode settings on as the listen mode.
 */
package com.didi.sdk.business.core.modesettings;

import zi.ListenModeManagerProxy;

/** Hands the driver's picks in the mode settings to the listen mode. */
public final class ModeSettingsManager {

    private ModeSettingsManager() {
    }

    /** The picked destination level becomes the listen mode, sent to the server. */
    public static void onDestLevelSelected(String title) {
        // The title itself is the mode string; in ListenModeManagerImpl, picking the current mode
        // again or picking before any mode was loaded changes nothing.
        ListenModeManagerProxy.getInstance().setListenMode(title);
    }
}
