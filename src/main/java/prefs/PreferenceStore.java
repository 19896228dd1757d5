/*
 * Minimal string-only wrapper over one SharedPreferences file. Each createPreferences call makes a
 * new wrapper, though the platform returns the same underlying preferences for the same name.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.HHDriverApplication;

/** A named private preferences file of the app. */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore createPreferences(String name) {
        return new PreferenceStore(HHDriverApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // With apply, the value is readable at once and written to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
