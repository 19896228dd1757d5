/*
 * Hands out named key-value stores whose every call goes straight to a PreferenceStore from
 * PreferenceFactory. getStore asks the factory on each call and wraps the result in a fresh
 * anonymous PrefsStore, so nothing is cached here and two calls with the same name give two
 * wrappers. The single instance holds no state.
 */
package com.didi.sdk.business.api;

import preference.PreferenceFactory;
import preference.PreferenceStore;

/** The app's settings stores; each hands on to the named {@link PreferenceStore}. */
public final class PrefsManager implements PrefsService {

    private static final PrefsManager INSTANCE = new PrefsManager();

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PrefsStore getStore(String name) {
        // Captured by the anonymous class below. The wrapper adds no checks, defaults or
        // conversions of its own, so each method behaves exactly as the store's method of the same
        // name.
        final PreferenceStore store = PreferenceFactory.create(name);
        return new PrefsStore() {
            @Override
            public long getLong(String key, long defValue) {
                return store.getLong(key, defValue);
            }

            @Override
            public void putLong(String key, long value) {
                store.putLong(key, value);
            }

            @Override
            public String getString(String key, String defValue) {
                return store.getString(key, defValue);
            }

            @Override
            public void putString(String key, String value) {
                store.putString(key, value);
            }

            @Override
            public void remove(String key) {
                store.remove(key);
            }
        };
    }
}
