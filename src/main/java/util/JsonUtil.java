/*
 * Parses JSON text into a given class through one shared Gson instance, which Gson allows across
 * threads.
 */
package util;

import com.google.gson.Gson;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
