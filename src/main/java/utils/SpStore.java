package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preference file; each change is applied with apply(). */
public class SpStore {
    private final SharedPreferences prefs;

    public SpStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor remove(String key) {
        return prefs.edit().remove(key);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return prefs.edit().putInt(key, value);
    }
}
