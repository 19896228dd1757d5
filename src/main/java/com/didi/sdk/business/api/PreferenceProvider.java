/*
 * Singleton that wraps a named SharedPreferences file in a small Preferences view with string and
 * long accessors. Each getPreferences call makes a new wrapper, but the platform returns the same
 * SharedPreferences object for a given name, so wrappers with the same name share their data.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import dz.AppContextHolder;

/**
 * Named key-value stores of the app, kept in its shared preferences.
 */
public final class PreferenceProvider {
    private static final PreferenceProvider INSTANCE = new PreferenceProvider();

    private PreferenceProvider() {
    }

    public static PreferenceProvider getInstance() {
        return INSTANCE;
    }

    public Preferences getPreferences(String name) {
        // The context is read on each call, so this works only after AppContextHolder holds one.
        return new Preferences(AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class Preferences {
        private final SharedPreferences sp;

        Preferences(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        public void putString(String key, String value) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a following getString already sees the new value.
            sp.edit().putString(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            // As with SharedPreferences itself, a key that holds a value of another type throws
            // ClassCastException rather than returning defValue.
            return sp.getLong(key, defValue);
        }

        public void putLong(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
