/*
 * Wraps a private SharedPreferences file holding a city list version and a flag for whether a
 * first reminder was shown. One editor is created up front and shared by both setters, each of
 * which writes its value and applies it at once.
 */
package d7;

import android.content.Context;
import android.content.SharedPreferences;

public class MapSugPrefs {

    public static final String KEY_CITY_LIST_VERSION = "city_list_version";
    public static final String KEY_FIRST_REMIND = "REC_END_VA_FIRSTREMIND";
    public static final String PREFS_NAME = "map_sug__config";
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public MapSugPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public final void applyChanges() {
        this.editor.apply();
    }

    public int getCityListVersion() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            // A value of -1 means no version has been stored yet.
            return sharedPreferences.getInt(KEY_CITY_LIST_VERSION, -1);
        }
        return -1;
    }

    public boolean isFirstRemindShown() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(KEY_FIRST_REMIND, false);
        }
        return false;
    }

    public void setCityListVersion(int version) {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.putInt(KEY_CITY_LIST_VERSION, version);
            // apply() updates the in-memory values immediately and writes to disk asynchronously,
            // so no result or error comes back.
            applyChanges();
        }
    }

    /**
     * The flag can only be set to true, and nothing in this class clears it.
     */
    public void setFirstRemindShown() {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.putBoolean(KEY_FIRST_REMIND, true);
            applyChanges();
        }
    }
}
