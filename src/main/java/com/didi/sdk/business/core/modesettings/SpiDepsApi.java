/*
 * Writes mode settings messages to the app log under the tag ModeSettings.
 */
package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.api.Logger2;

/** What the mode settings take from the app: its log. */
public final class SpiDepsApi {

    private SpiDepsApi() {
    }

    public static void log(String msg) {
        Logger2.l().info("ModeSettings", msg);
    }
}
