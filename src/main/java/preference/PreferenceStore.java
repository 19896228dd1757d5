/*
 * Interface only. SharedPreferenceStore inside PreferenceFactory is the implementation shown, and
 * callers get stores through PreferenceFactory.create.
 */
package preference;

import android.os.Parcelable;

/**
 * A named store of settings. Plain values are kept on disk; objects and parcelables are kept for
 * the life of the process. The set* forms return the store so calls can be chained.
 */
public interface PreferenceStore {

    /** Told of each key whose value changes. */
    interface OnChangeListener {
        /**
         * key is null when the whole store was cleared.
         */
        void onChanged(PreferenceStore store, String key);
    }

    void clear();

    /**
     * Checks both the values on disk and the in-memory objects.
     */
    boolean contains(String key);

    void remove(String key);

    /**
     * Getters return the default when the key is missing; the plain getters never see objects
     * stored with setObject.
     */
    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    Object getObject(String key, Object defaultObj);

    <T extends Parcelable> T getParcelable(String key, T defValue);

    /**
     * Each put form has the same effect as the matching set form, without the return value.
     */
    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putObject(String key, Object value);

    <T extends Parcelable> void putParcelable(String key, T value);

    PreferenceStore setBoolean(String key, boolean value);

    PreferenceStore setFloat(String key, float value);

    PreferenceStore setInt(String key, int value);

    PreferenceStore setLong(String key, long value);

    PreferenceStore setString(String key, String value);

    /**
     * A null value removes the key.
     */
    PreferenceStore setObject(String key, Object value);

    <T extends Parcelable> PreferenceStore setParcelable(String key, T value);

    void registerOnChangeListener(OnChangeListener listener);
}
