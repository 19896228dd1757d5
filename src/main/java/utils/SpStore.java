/*
 * Wraps one private preferences file with typed reads and editors that each hold a single change.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preference file; each change is applied with apply(). */
public class SpStore {
    private final SharedPreferences prefs;

    public SpStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The returned Editor holds the change pending; nothing is stored until apply() or commit() is
     * called on it.
     */
    public SharedPreferences.Editor remove(String key) {
        return prefs.edit().remove(key);
    }

    /** The stored value of the default's type, or the default. */
    public Object get(String key, Object defaultValue) {
        Object value = prefs.getAll().get(key);
        // With default 0, a stored Integer is returned but a stored String gives 0; a null default
        // accepts any stored value.
        return value != null && (defaultValue == null || defaultValue.getClass().isInstance(value)) ? value : defaultValue;
    }

    public SharedPreferences.Editor put(String key, boolean value) {
        return prefs.edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return prefs.edit().putInt(key, value);
    }
}
