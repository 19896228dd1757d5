/*
 * Singleton wrapping one Config created with it. The locate time starts at 0, and the volatile
 * field makes a set on one thread visible to readers on other threads.
 */
package com.didi.sdk.business.api;

/** The app's locating config: when the city was last located (seconds), set by the city lookup. */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private final Config config = new Config();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private volatile long locateTime;

        public long getLocateTime() {
            return locateTime;
        }

        public void setLocateTime(long locateTime) {
            this.locateTime = locateTime;
        }
    }
}
