/*
 * Stores one JSON string under a fixed key in a preferences file picked by type; save also
 * notifies every listener.
 */
package mapstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The saved map settings of one business type, in the app's shared preferences; listeners hear of each save. */
public class MapSettingStore {
    private static final String KEY = "map_setting_data";
    private final SharedPreferences prefs;
    private final List<Listener> listeners = new ArrayList<>();

    public MapSettingStore(Context context, int type, boolean shared) {
        // A shared store uses one file for every type; otherwise type 3, say, gets
        // "map_setting_store_3".
        prefs = context.getSharedPreferences(shared ? "map_setting_store" : "map_setting_store_" + type, Context.MODE_PRIVATE);
    }

    /** The saved settings, or null when none were saved. */
    public MapSettingData load() {
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new MapSettingData(new JSONObject(json));
        } catch (JSONException e) {
            // Unparsable JSON is treated like no saved settings.
            return null;
        }
    }

    public void save(MapSettingData data) {
        // apply writes in the background, but the in-memory preferences change at once, so a
        // listener calling load sees the new value.
        prefs.edit().putString(KEY, data.values.toString()).apply();
        // Iterates over a copy, so a listener may add listeners while being notified.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onChanged(data);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onChanged(MapSettingData data);
    }
}
