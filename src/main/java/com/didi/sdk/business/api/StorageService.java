/*
 * Declares two kinds of named store: Store, with string and int reads, a string write and two
 * default methods built on those, and Storage, a wider contract with typed reads that take a
 * default, void puts and set methods that return the store. Implementations decide how values are
 * kept; the default methods here hold no state.
 */
package com.didi.sdk.business.api;

/** Named key-value stores kept on the device. */
public interface StorageService {

    Store getStore(String name);

    /** One named store of strings. */
    interface Store {
        String getString(String key, String defaultValue);

        void putString(String key, String value);

        int getInt(String key, int defaultValue);

        /**
         * Same as putString; the implementation's putString decides how and when the value is
         * written.
         */
        default void put(String key, String value) {
            putString(key, value);
        }

        /** Each put is written at once; onApplied, if any, runs after. */
        default void apply(Runnable onApplied) {
            if (onApplied != null) {
                onApplied.run();
            }
        }
    }

    /** One named store of values of every kind; the set* forms hand the store back for chaining. */
    interface Storage extends KVStorageService.Storage {
        void clear();

        boolean contains(String key);

        boolean getBoolean(String key, boolean def);

        float getFloat(String key, float def);

        int getInt(String key, int def);

        long getLong(String key, long def);

        android.os.Parcelable getParcelable(String key, android.os.Parcelable def);

        Object getObject(String key, Object def);

        void putBoolean(String key, boolean value);

        void putFloat(String key, float value);

        void putInt(String key, int value);

        void putLong(String key, long value);

        void putParcelable(String key, android.os.Parcelable value);

        void putObject(String key, Object value);

        Storage setBoolean(String key, boolean value);

        Storage setString(String key, String value);

        Storage setInt(String key, int value);

        Storage setLong(String key, long value);

        Storage setFloat(String key, float value);

        Storage setParcelable(String key, android.os.Parcelable value);

        Storage setObject(String key, Object value);
    }
}
