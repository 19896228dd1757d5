/*
 * Receives a result in one of two shapes: a URL string or a JSON object.
 */
package ee;

import org.json.JSONObject;

/** What the security SDK hands back to the app: a link to open, or a JSON answer. */
public interface SecurityCallback {
    void onUrl(String url);

    void onJsonObject(JSONObject jsonObject);
}
