/*
 * Flattens a step result into a new mutable map whose message and data are always strings.
 */
package util;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import java.util.HashMap;
import java.util.Map;

/** A step's result as the flat map the tracker sends: code, message, data (JSON text). */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Map<String, Object> toMap(ProcedureResult result) {
        Map<String, Object> map = new HashMap<>();
        // A null result gives an empty map, never null.
        if (result == null) {
            return map;
        }
        map.put("code", result.code);
        map.put("message", result.message == null ? "" : result.message);
        // Null message or data becomes ""; data is sent as its toString() text.
        map.put("data", result.data == null ? "" : result.data.toString());
        return map;
    }
}
