package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** JSON of the one-SDK's params and answers (nulls left out); the flag keeps HTML characters as they are. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson PLAIN = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {
    }

    public static String toJson(Object value, boolean noHtmlEscaping) {
        return (noHtmlEscaping ? PLAIN : GSON).toJson(value);
    }

    public static String encode(Object value, boolean noHtmlEscaping) {
        return toJson(value, noHtmlEscaping);
    }

    /** null for a text that is no such JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T decode(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
