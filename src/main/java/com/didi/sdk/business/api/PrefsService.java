/*
 * Declares getStore, which gives a store by name, and PrefsStore, whose long and string reads take
 * the value to return when a key is absent.
 */
package com.didi.sdk.business.api;

/** Named settings stores of the business parts. */
public interface PrefsService {

    PrefsStore getStore(String name);

    /** One named store of plain values, kept on disk. */
    interface PrefsStore {
        long getLong(String key, long defValue);

        void putLong(String key, long value);

        String getString(String key, String defValue);

        void putString(String key, String value);

        void remove(String key);
    }
}
