/*
 * Wraps one shared Gson instance for JSON conversion. The Type overload turns any exception into
 * null, while the Class overload turns only JsonSyntaxException into null and lets other
 * exceptions propagate.
 */
package u0;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
