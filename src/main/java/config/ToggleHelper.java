/*
 * The parameter's type T follows from the default, so a String default gives a String parameter.
 * The experiment is read only when the toggle's isAllow() is true.
 */
package config;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Reads a parameter of a remote toggle's experiment; an off toggle gives the default. */
public final class ToggleHelper {
    private ToggleHelper() {
    }

    public static <T> T getParam(String toggle, String key, T defaultValue) {
        IToggle t = Apollo.getToggle(toggle);
        return t.isAllow() ? t.getExperiment().getParam(key, defaultValue) : defaultValue;
    }
}
