/*
 * Two-outcome callback: success delivers a JSON object, failure a reason string.
 */
package jf;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(JSONObject json);
    void onFailure(String reason);
}
