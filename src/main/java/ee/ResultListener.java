/*
 * Reports either a JSON result or an error message.
 */
package ee;

import org.json.JSONObject;

public interface ResultListener {
    void onSuccess(JSONObject json);

    void onFailure(String errMsg);
}
