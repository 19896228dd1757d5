/*
 * Reads and writes single values in one private SharedPreferences file. put picks the typed setter
 * from the runtime class of the value, and get picks the typed getter from the runtime class of
 * the default. A value must therefore be read back with a default of the type it was stored with;
 * an int stored with put and read with a Long default makes SharedPreferences throw
 * ClassCastException.
 */
package domainutil;

import android.content.Context;
import android.content.SharedPreferences;

/** Values of the domain switching, kept in their own SharedPreferences file. */
public final class SpUtils {

    public static final String FILE_NAME = "global_domain_sp";

    private SpUtils() {
    }

    /**
     * Context.getSharedPreferences caches its instances per file name, so calling this for every
     * access is cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long (anything else as its toString); true when
     * the write reached storage.
     */
    public static boolean put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString(null), which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes to disk synchronously on the calling thread and returns false when that
        // write failed.
        return editor.commit();
    }

    /** The stored value, read with the type of defaultValue; defaultValue when absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default type, including String, Double and null, falls back to getString, so a
        // Double default returns the stored text rather than a number.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
