/*
 * Read-through cache over the "imconfig" SharedPreferences. Each getter returns the cached value
 * if one exists. Otherwise it reads the preferences when the key is present, caches the result,
 * and falls back to the default. The constructor binds the singleton BatchEditor to an editor for
 * the same preferences and to this cache, so values queued through it are visible to the getters
 * at once. Each new instance rebinds that singleton to its own editor and cache.
 */
package uu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public class ImConfig {

    /**
     * Holds both values read from the preferences and writes queued through the batch editor.
     * Nothing here ever removes an entry.
     */
    public ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public SharedPreferences prefs;
    public BatchEditor batchEditor;

    public static ImConfig sharedInstance;

    public ImConfig(Context context) {
        prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        batchEditor = BatchEditor.getInstance();
        SharedPreferences.Editor editor = prefs.edit();
        batchEditor.setEditor(editor);
        batchEditor.setPendingValues(cache);
    }

    public String getString(String key, String defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            // A cached non-string comes back as text, so an Integer 5 returns "5".
            return String.valueOf(cached);
        }
        String value = null;
        // Checking contains first keeps an absent key out of the cache, so the default is never
        // cached in its place.
        if (prefs.contains(key)) {
            value = prefs.getString(key, defaultValue);
            if (value != null) {
                cache.put(key, value);
            }
        }
        return value != null ? value : defaultValue;
    }

    public BatchEditor getBatchEditor() {
        return this.batchEditor;
    }

    public float getFloat(String key, int defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            // A cached value whose text does not parse as a float, such as "abc", throws
            // NumberFormatException.
            return Float.parseFloat(String.valueOf(cached));
        }
        // The sentinel marks "not found in preferences", and in that case the int default is
        // returned, widened to float.
        float value = Float.MIN_VALUE;
        if (prefs.contains(key)) {
            value = prefs.getFloat(key, (float) defaultValue);
            cache.put(key, value);
        }
        return value != Float.MIN_VALUE ? value : defaultValue;
    }

    public long getLong(String key, int defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            return Long.parseLong(String.valueOf(cached));
        }
        long value = Long.MIN_VALUE;
        if (prefs.contains(key)) {
            value = prefs.getLong(key, (long) defaultValue);
            cache.put(key, value);
        }

        return value != Long.MIN_VALUE ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            return Boolean.parseBoolean(String.valueOf(cached));
        }

        // There is no sentinel for booleans, so the parameter itself carries the stored value when
        // the key exists.
        if (prefs.contains(key)) {
            defaultValue = prefs.getBoolean(key, defaultValue);
            cache.put(key, defaultValue);
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            return Integer.parseInt(String.valueOf(cached));
        }
        // The sentinel marks "not found". A stored Integer.MIN_VALUE therefore also comes back as
        // defaultValue.
        int value = Integer.MIN_VALUE;
        if (prefs.contains(key)) {
            value = prefs.getInt(key, defaultValue);
            cache.put(key, value);
        }

        return value != Integer.MIN_VALUE ? value : defaultValue;
    }

    /**
     * Reads the preferences only, so a value that is queued or cached but not yet flushed is not
     * seen.
     */
    public String getRawString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    /**
     * Works like getLong, except that the default is taken as a long and returned as given.
     */
    public long getLongValue(String key, long defaultValue) {
        Object cached = cache.get(key);
        if (cached != null) {
            return Long.parseLong(String.valueOf(cached));
        }
        long value = Long.MIN_VALUE;
        if (prefs.contains(key)) {
            value = prefs.getLong(key, defaultValue);
            cache.put(key, value);
        }
        return value != Long.MIN_VALUE? value: defaultValue;
    }
}
