/*
 * An eagerly built singleton that holds one ConfigSource reference. getConfig returns null until
 * registerConfig is called for the first time.
 */
package ym;

/** Holds the registered config source; a later registration replaces the earlier one. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private ConfigSource config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigSource getConfig() {
        return config;
    }

    public void registerConfig(ConfigSource source) {
        config = source;
    }
}
