/*
 * Holds SDK-wide settings in one static instance: a provider for the app context and an enabled
 * flag, a numeric level, and an event logger. Setting a non-null provider also stores its
 * application context in AppContextHolder. Until that happens, getContext returns whatever
 * AppContextHolder already holds, which may be null.
 */
package dz;

import android.content.Context;

public class AppConfig {
    public static AppConfig instance = new AppConfig();

    /**
     * Android 配置信息
     */
    public AppConfigProvider config;

    /**
     * Stays -1 until setLevel is called.
     */
    public int level = -1;

    /**
     * 事件上报
     */
    public EventLogger eventLogger;

    public static AppConfig getInstance() {
        return instance;
    }

    @Deprecated
    public void setAppConfig(AppConfigProvider config) {
        new StringBuilder().append("DFAppConfig#setAppConfig, config====").append(config);
        this.config = config;
        if (config != null) {
            AppContextHolder.setContext(config.getAppContext());
        }
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public boolean isConfigured() {
        // A null provider yields false without being called. Otherwise the result is the
        // provider's own enabled flag.
        return (config != null && config.isEnabled());
    }

    public AppConfigProvider getAppConfig() {
        return config;
    }

    public int getLevel() {
        return level;
    }

    public void setEventLogger(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    /**
     * Returns the value it stored, so a caller can set the level and use it in one expression.
     */
    public int setLevel(int level) {
        this.level = level;
        return level;
    }
}
