/*
 * Both public methods parse the same JSON and keep complementary halves of its keys, so the query
 * and body maps never share a key. TreeMap returns the keys in sorted order.
 */
package params;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Splits a request object's JSON: its plain values (text, numbers, flags) go in the query, its
 * nested objects and lists (as JSON text) in the body.
 */
public final class JsonParams {
    private JsonParams() {
    }

    public static Map<String, Object> toQueryMap(String json) {
        return split(json, true);
    }

    public static Map<String, Object> toBodyMap(String json) {
        return split(json, false);
    }

    private static Map<String, Object> split(String json, boolean plain) {
        try {
            JSONObject o = new JSONObject(json);
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = o.get(key);
                boolean nested = value instanceof JSONObject || value instanceof org.json.JSONArray;
                // A value is kept when its nestedness differs from plain: {"b":{"c":2},"a":1}
                // gives query {a=1} and body {b="{\"c\":2}"}. JSON null is neither an object nor a
                // list, so it goes to the query.
                if (nested != plain) {
                    map.put(key, nested ? value.toString() : value);
                }
            }
            return map;
        } catch (JSONException e) {
            // Invalid JSON gives null, not an empty map.
            return null;
        }
    }
}
