/*
 * Answers a single yes/no question from the map preferences, through one instance created eagerly.
 */
package com.didi.sdk.foundation.map.navi;

import com.didi.sdk.foundation.map.MapPreferences;

/** Whether the driver may start a navigation; kept in the map preferences, on by default. */
public final class NaviSettings {
    public static final String KEY_ENABLED = "navi_enabled";
    private static final NaviSettings INSTANCE = new NaviSettings();

    public static NaviSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the preference on every call rather than caching it, so a value written under
     * KEY_ENABLED shows at the next check. An absent key reads as true.
     */
    public boolean isEnabled() {
        return MapPreferences.getInstance().getBoolean(KEY_ENABLED, true);
    }
}
