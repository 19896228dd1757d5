/*
 * Wraps one JSON object per tracked event. A shared instance, reached through any of the three
 * holders, builds each event with its name, token, type, index, current time and an sdk tag taken
 * from the static fields. Static flags record whether the screen was left or went to the
 * background. withError adds error fields onto an event that already exists.
 */
package com.megvii.liveness;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One tracked event of the SDK (name, token, type, index and time, tagged with the SDK's name);
 * the holder instances make them.
 */
public class TrackEvent {
    /**
     * sdkName, tag, source and sourceTag are tried in that order when tagging each new event.
     */
    public static String sdkName;
    public static String source;
    public static String sourceTag;
    /** Set when the screen was left before the detection ended. */
    public static volatile boolean released;
    public static volatile boolean wentBackground;
    /** The page that sends the next events (the same as sdkName). */
    public static String tag;

    public final JSONObject json;

    public TrackEvent() {
        this(new JSONObject());
    }

    public TrackEvent(JSONObject json) {
        this.json = json;
    }

    /**
     * Holder's INSTANCE is made when Holder is first used; SingletonHolder and EventFactory hand
     * out that same object.
     */
    public static final class Holder {
        public static final TrackEvent INSTANCE = new TrackEvent();
    }

    public static final class SingletonHolder {
        public static final TrackEvent INSTANCE = Holder.INSTANCE;
    }

    public static final class EventFactory {
        public static final TrackEvent INSTANCE = Holder.INSTANCE;
    }

    public TrackEvent create(String name, String token, int type) {
        return create(name, token, type, 0);
    }

    /**
     * Always returns a new event, and the shared instance itself is left unchanged.
     */
    public TrackEvent create(String name, String token, int type, int index) {
        JSONObject o = new JSONObject();
        try {
            o.put("event", name).put("token", token).put("type", type).put("index", index)
                    .put("time", System.currentTimeMillis());
            // Takes the first non-null of sdkName, tag, source and sourceTag. For example, with
            // sdkName null and tag set to "page", the event is tagged "page". If all four are
            // null, the put removes the "sdk" key.
            String tag = sdkName != null ? sdkName : TrackEvent.tag != null ? TrackEvent.tag : source != null ? source : sourceTag;
            o.put("sdk", tag);
        } catch (JSONException ignored) {
        }
        return new TrackEvent(o);
    }

    /**
     * createEvent, buildEvent and build each behave exactly like create with index 0.
     */
    public TrackEvent createEvent(String name, String token, int type) {
        return create(name, token, type, 0);
    }

    public TrackEvent buildEvent(String name, String token, int type) {
        return create(name, token, type, 0);
    }

    public TrackEvent build(String name, String token, int type) {
        return create(name, token, type, 0);
    }

    /**
     * Copies the map into a new JSON object; no time or sdk tag is added.
     */
    public TrackEvent fromHeaders(Map<String, Object> headers) {
        return new TrackEvent(new JSONObject(headers));
    }

    /**
     * Adds the error code and message onto the given event and returns that same object, so calls
     * can be chained.
     */
    public static TrackEvent withError(TrackEvent event, int code, String message) {
        try {
            event.json.put("error_code", code).put("error_message", message);
        } catch (JSONException ignored) {
        }
        return event;
    }
}
