/*
 * Packs the source name, source type and board type into one attribute map and sends it as a
 * single "nav_highway_board_show" event to the tracking SDK on each call.
 */
package m8;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Reports which highway facility board the navigation showed. */
public final class TrafficTypeUtils {
    private TrafficTypeUtils() {
    }

    public static void reportBoardType(String source, int sourceType, int boardType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("source", source);
        attrs.put("source_type", sourceType);
        attrs.put("board_type", boardType);
        Omega.trackEvent("nav_highway_board_show", attrs);
    }
}
