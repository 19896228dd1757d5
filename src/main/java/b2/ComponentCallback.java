package b2;

import org.json.JSONObject;

/** Hears how a component ended: its code and the data it hands back. */
public interface ComponentCallback {
    void onResult(int code, JSONObject data);
}
