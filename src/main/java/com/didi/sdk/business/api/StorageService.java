package com.didi.sdk.business.api;

/** Named key-value stores kept on the device. */
public interface StorageService {

    Store getStore(String name);

    /** One named store of strings. */
    interface Store {
        String getString(String key, String defaultValue);

        void putString(String key, String value);

        int getInt(String key, int defaultValue);
    }
}
