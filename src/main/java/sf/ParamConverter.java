/*
 * Writes the object to JSON with one shared Gson and parses it back, so nested objects come back
 * as maps and lists.
 */
package sf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A request param object as the body's fields (its JSON, nulls left out). */
public final class ParamConverter {
    /**
     * Numbers read back become Long when whole and Double otherwise: a field holding 3 gives 3L,
     * not 3.0.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private ParamConverter() {
    }

    public static Map<String, Object> convert(Object param) {
        return toMap(param);
    }

    public static Map<String, Object> toMap(Object param) {
        return GSON.fromJson(GSON.toJson(param), new TypeToken<Map<String, Object>>() { }.getType());
    }

    public static JSONObject convertToJSONObject(Object param) {
        try {
            return new JSONObject(GSON.toJson(param));
        } catch (JSONException e) {
            // Checked JSON errors, such as a param whose JSON is an array or "null", come out as
            // an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
