package gc;

import config.ToggleHelper;

/** Remote configuration: a text parameter of a remote toggle, the default while it is off. */
public final class ConfigCenter {
    private ConfigCenter() {
    }

    public static String getString(String toggle, String key, String defaultValue) {
        return ToggleHelper.getParam(toggle, key, defaultValue);
    }
}
