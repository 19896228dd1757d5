/*
 * A thin wrapper over the application's private SharedPreferences files, opened by name. Each
 * Preferences object keeps the store it was created with. putInt writes through apply, so the
 * value reads back at once in this process while the disk write happens in the background.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.HHDriverApplication;

/** The app's small key-value stores. */
public final class StorageHelper {

    private StorageHelper() {
    }

    /** A named store of numbers, kept across starts. */
    public static final class Preferences {
        private final SharedPreferences prefs;

        private Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * The same name opens the same file, so several wrappers may share one store.
         */
        public static Preferences createPreferences(String name) {
            return new Preferences(HHDriverApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        public int getInt(String key, int defaultValue) {
            return prefs.getInt(key, defaultValue);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
