/*
 * Stores strings under keys in one MMKV instance opened by name when constructed. Each putString
 * also logs the store's name and the key, never the value, through StorageLogger, which systemLog
 * is passed to. Removals are not logged.
 */
package com.didi.sdk.foundation.storage.core.impl;

import android.content.Context;

import com.didi.sdk.business.api.KVStorageService;
import com.tencent.mmkv.MMKV;

import storageutil.StorageLogger;

/** A store kept in the MMKV file of the given name (MMKV must be initialised first). */
public class MmkvStorage implements KVStorageService.Storage {
    private final String name;
    private final MMKV mmkv;
    private final boolean systemLog;

    public MmkvStorage(String name, Context context, boolean systemLog) {
        this.name = name;
        this.systemLog = systemLog;
        this.mmkv = MMKV.mmkvWithID(name);
    }

    @Override
    public String getString(String key, String defValue) {
        // Returns defValue when the key has no value.
        return mmkv.decodeString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        mmkv.encode(key, value);
        StorageLogger.log(name, "put " + key, systemLog);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }
}
