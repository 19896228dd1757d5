/*
 * Exposes the device-side values a locating session needs, all read on each call: the battery-save
 * toggle, the session id from the location helper and the phone from the user manager. One shared
 * instance is created when the class loads, and it owns one AbTestConfig.
 */
package com.didi.sdk.business.api;

import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;

/** The device's side of a locating session: the battery-save experiment, the session's trace id, the phone. */
public final class DeviceEnv {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DeviceEnv INSTANCE = new DeviceEnv();
    private final AbTestConfig abTestConfig = new AbTestConfig();

    public static DeviceEnv getInstance() {
        return INSTANCE;
    }

    public AbTestConfig getAbTestConfig() {
        return abTestConfig;
    }

    /** The location session's id. */
    public String getTraceId() {
        return DIDILocBusinessHelper.getInstance().getSessionId();
    }

    public String getPhone() {
        return UserManager.getInstance().getPhone();
    }

    public static final class AbTestConfig {
        /** Toggle {@code loc_battery_save}. */
        public boolean isBatterySaveEnabled() {
            // Read from FeatureToggles on every call, so a toggle change shows on the next call
            // with no caching here.
            return FeatureToggles.getInstance().getToggle("loc_battery_save", false).isEnabled();
        }
    }
}
