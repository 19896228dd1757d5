/*
 * Wraps one private preferences file behind a lazily made singleton. getInstance builds it on the
 * first call and returns the same object after that; each put writes with apply, and each get
 * reads the current value or the given default.
 */
package com.sdk.poibase.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The POI SDK's key-value store, kept in the app's shared preferences. */
public class KeyValueStore {
    public static KeyValueStore instance;
    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        // Takes the application context, so the store never holds an Activity that passed itself
        // in.
        prefs = context.getApplicationContext().getSharedPreferences("poibase_kv_store", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later contexts are ignored.
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
