/*
 * Serialises to JSON text in two ways: a map through org.json's JSONObject, any other object
 * through a shared Gson.
 */
package util;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** The map as a JSON object text; nested maps and lists become JSON too. */
    public static String mapToJson(Map<String, ?> map) {
        // A null map gives "{}", not "null".
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /** Any object as JSON text. */
    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
