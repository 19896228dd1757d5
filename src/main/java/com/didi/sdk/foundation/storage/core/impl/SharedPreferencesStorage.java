/*
 * Stores strings under keys in a named SharedPreferences file, where multiProcess picks
 * MODE_MULTI_PROCESS over MODE_PRIVATE. Writes log the name and key through StorageLogger;
 * removals do not.
 */
package com.didi.sdk.foundation.storage.core.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.KVStorageService;

import storageutil.StorageLogger;

/** A store kept in a SharedPreferences file of the given name. */
public class SharedPreferencesStorage implements KVStorageService.Storage {
    private final String name;
    private final SharedPreferences prefs;
    private final boolean systemLog;

    /**
     * The suppression covers MODE_MULTI_PROCESS, which the platform marks deprecated.
     */
    @SuppressWarnings("deprecation")
    public SharedPreferencesStorage(String name, Context context, boolean multiProcess, boolean systemLog) {
        this.name = name;
        this.systemLog = systemLog;
        this.prefs = context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following getString already sees the value.
        prefs.edit().putString(key, value).apply();
        StorageLogger.log(name, "put " + key, systemLog);
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
