/*
 * Builds a DmcMsg from a JSON object. It reads type and msg_id with the opt defaults, and parses
 * the body into the type argument that the listener's class declares for DmcListener.
 */
package tg;

import org.json.JSONObject;

import sg.DmcListener;

/**
 * A DMC message that came as JSON: {"type": n, "msg_id": "...", "data": {...}}; the body is "data",
 * or the whole object when there is no "data".
 */
public class DmcMessage<T> extends DmcMsg<T> {

    public DmcMessage(JSONObject json, DmcListener<T> listener) {
        msgType = json.optInt("type");
        msgId = json.optString("msg_id");
        Object data = json.opt("data");
        // opt returns null for a missing key, so the whole object then becomes the body. A data
        // value that is present is parsed from its string form.
        String body = data != null ? data.toString() : json.toString();
        msgBody = parseBody(body, listener, DmcListener.class);
    }
}
