/*
 * Reads Apollo remote toggles: whether one is on, and a parameter of its experiment, falling back
 * to a default.
 */
package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** The security part's remote toggles. */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isToggleEnabled(String name, boolean defaultValue) {
        IToggle toggle = Apollo.getToggle(name, defaultValue);
        // A null toggle gives false even when defaultValue is true.
        return toggle != null && toggle.allow();
    }

    public static String getToggleParam(String name, String key, String defaultValue) {
        IToggle toggle = Apollo.getToggle(name);
        // The default is returned when the toggle is missing, is not allowed, or has no
        // experiment.
        IExperiment exp = toggle == null || !toggle.allow() ? null : toggle.getExperiment();
        return exp == null ? defaultValue : exp.getParam(key, defaultValue);
    }
}
