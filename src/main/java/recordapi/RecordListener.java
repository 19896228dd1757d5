/*
 * Recording results arrive as JSON objects, and log lines as plain text.
 */
package recordapi;

import org.json.JSONObject;

/** Hears a voice recorder: a recording kept on the device, a recording uploaded, log lines. */
public interface RecordListener {
    void onLocalFinish(JSONObject object);

    void onUploadFinish(JSONObject object);

    void onLog(String log);
}
