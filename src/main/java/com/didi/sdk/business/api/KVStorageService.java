/*
 * Holds only the Storage contract: string values by key, with defValue returned for a key not
 * stored.
 */
package com.didi.sdk.business.api;

/** Key-value storage of the app. */
public interface KVStorageService {

    /** One named store. */
    interface Storage {
        String getString(String key, String defValue);

        void putString(String key, String value);

        void remove(String key);
    }
}
