/*
 * Gives the package-download code one shared Config and the application Context, both reached
 * statically. The config exists from class load and is mutable, so a change made by one caller is
 * seen by every later reader.
 */
package com.didichuxing.pkg.download.core;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The package-download manager's view of the app. */
public final class DownloadMgr {
    private static final Config CONFIG = new Config();

    private DownloadMgr() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** Settings of the downloads: the server environment packages come from ("online" unless set). */
    public static final class Config {
        /**
         * Volatile, so a thread that calls getEnv sees the latest setEnv from any other thread
         * without locking.
         */
        private volatile String env = "online";

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }
    }

    public static Context getAppContext() {
        // The application instance, so this Context lives as long as the process and is not tied
        // to any screen.
        return HHDriverApplication.getInstance();
    }
}
