/*
 * Backs both the flag store and the string and int stores with a private SharedPreferences file
 * named by the caller, opened from the app context. Storage and getStore's Store read the same
 * file for the same name, since the platform returns one SharedPreferences object per name within
 * a process. Writes use apply, so they land in memory at once and reach disk later on a background
 * thread.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.ktx.AppContextKt;

/** The app's key-value stores, each one a private SharedPreferences file of that name. */
public final class StorageApi implements StorageService {
    private static final StorageApi INSTANCE = new StorageApi();

    private StorageApi() {
    }

    public static StorageApi getInstance() {
        return INSTANCE;
    }

    /** A named store of flags. */
    public static final class Storage {
        private final SharedPreferences prefs;

        public Storage(String name) {
            prefs = AppContextKt.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public boolean getBoolean(String key) {
            return prefs.getBoolean(key, false);
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    @Override
    public Store getStore(String name) {
        // Opened anew on each getStore call; the wrapper adds nothing beyond one edit and apply
        // per write.
        final SharedPreferences prefs = AppContextKt.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return new Store() {
            @Override
            public String getString(String key, String defaultValue) {
                return prefs.getString(key, defaultValue);
            }

            @Override
            public void putString(String key, String value) {
                prefs.edit().putString(key, value).apply();
            }

            @Override
            public int getInt(String key, int defaultValue) {
                return prefs.getInt(key, defaultValue);
            }
        };
    }
}
