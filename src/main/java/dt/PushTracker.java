/*
 * Parses push message bodies as JSON objects to read the message id and track_info, and logs that
 * a push was shown. Every reader goes through parse, which returns null for null, empty or
 * non-JSON text, so callers get empty strings instead of exceptions.
 */
package dt;

import org.json.JSONObject;

/**
 * Reads the tracking facts of a push body (its message id "p_id", or "msg_id"; and "track_info") and
 * records which pushes were shown to the driver.
 */
public final class PushTracker {
    private PushTracker() {
    }

    /** The id of the push whose body is given; "" when it has none or is no JSON. */
    public static String getMessageId(String message) {
        JSONObject json = parse(message);
        if (json == null) {
            return "";
        }
        String id = json.optString("p_id");
        // optString returns "" for a missing key, so p_id wins whenever it is non-empty;
        // {"msg_id":"7"} yields "7".
        return id.isEmpty() ? json.optString("msg_id") : id;
    }

    public static TrackInfoPayLoad parseTrackInfo(String content) {
        TrackInfoPayLoad payload = new TrackInfoPayLoad();
        payload.pid = getMessageId(content);
        JSONObject json = parse(content);
        // A body that is not JSON gives both pid and trackInfo as "", never null.
        payload.trackInfo = json == null ? "" : json.optString("track_info");
        return payload;
    }

    /** Reports that a push was shown to the driver. */
    public static void trackRemind(RemindInfo info) {
        // Only logs the message id and remind type; the payload and content fields are not read
        // here.
        PushLog.i("remind msgId=" + info.msgId + " remindType=" + info.remindType);
    }

    private static JSONObject parse(String message) {
        if (message == null || message.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(message);
        } catch (Exception e) {
            return null;
        }
    }

    public static class TrackInfoPayLoad {
        public String pid;
        public String trackInfo;
    }

    public static class RemindInfo {
        public String msgId;
        public TrackInfoPayLoad trackInfoPayLoad;
        public String content;
        public int remindType;
    }
}
