/*
 * Reads the city id from LocationProvider and the language from DeviceInfoUtil on each call.
 * Nothing is cached, so values follow their sources.
 */
package com.didi.sdk.business.api;

import devicecore.DeviceInfoUtil;

/** The driver's city (from the location provider) and the device language. */
public final class EnvService {
    private static final EnvService INSTANCE = new EnvService();

    public static EnvService getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        // Whatever LocationProvider reports now, possibly before any location is known.
        return LocationProvider.getInstance().getCityId();
    }

    public String getLanguage() {
        return DeviceInfoUtil.getLanguage();
    }
}
