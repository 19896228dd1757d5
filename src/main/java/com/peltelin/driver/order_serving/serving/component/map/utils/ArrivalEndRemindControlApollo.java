/*
 * Reads the remind distance and time from the toggle's config each time they are asked for. When
 * the config can't be used, they fall back to 500 and 60.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * When to remind the driver of the coming destination during send-off: below a remaining
 * distance (metres) or a remaining time (seconds), as the toggle sets them.
 */
public final class ArrivalEndRemindControlApollo {
    /**
     * The constructor is private, so INSTANCE is the only object.
     */
    public static final ArrivalEndRemindControlApollo INSTANCE = new ArrivalEndRemindControlApollo();

    static final String TOGGLE = "driver_arrival_end_remind_control";
    static final int DEFAULT_DISTANCE = 500;
    static final int DEFAULT_TIME = 60;

    private ArrivalEndRemindControlApollo() {
    }

    public int getRemindDistance() {
        return read("distance", DEFAULT_DISTANCE);
    }

    public int getRemindTime() {
        return read("time", DEFAULT_TIME);
    }

    private int read(String key, int defaultValue) {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        // A missing toggle, one not allowed, or one without a config gives the default. For
        // example, with the toggle off, getRemindTime returns 60.
        if (toggle == null || !toggle.allow() || toggle.getConfig() == null) {
            return defaultValue;
        }
        // A config that lacks the key also yields the default.
        return toggle.getConfig().getInt(key, defaultValue);
    }
}
