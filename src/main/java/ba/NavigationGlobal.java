/*
 * Holds navigation state in mutable public static fields shared by every caller without
 * synchronisation, and sends navigation events to Omega. NavTracker builds one attribute map per
 * event with tag, type and scene, adding error_code only when one is given, and Tracker only
 * renames two of its methods.
 */
package ba;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * What the navigation parts share: the navigation event tracker.
 */
public class NavigationGlobal {
    /** Where the car was last put on the route. */
    public static LatLng carpos;
    /** The application context the navigation was set up with. */
    public static android.content.Context context;
    /** The session key of the running navigation. */
    public static String sessionKey;
    /** Whether the destination guide line is switched on. */
    public static boolean guideLineOpen;

    /** Whether the navigation runs in a special region (Hong Kong, Macau, Taiwan): its routes are asked lite only. */
    public static boolean specialRegion;

    public static boolean isSpecialRegion() {
        return specialRegion;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    /** The version of the share-track navigation SDK (its build's version). */
    public static String getSdkVersion() {
        // Read from sctx.BuildConfig on every call; nothing is cached here.
        return sctx.BuildConfig.VERSION;
    }

    /** Tracks navigation starts and route answers through the app's event tracking. */
    public static class NavTracker {
        public static void trackNavStart(String tag, int type, String scene) {
            track("nav_start", tag, type, scene, null);
        }

        public static void trackRouteSuccess(String errorCode, String tag, int type, String scene) {
            track("nav_route_success", tag, type, scene, errorCode);
        }

        /**
         * Unlike trackRouteSuccess, the tag comes before the error code here, so callers must not
         * swap the two String arguments.
         */
        public static void trackRouteFail(String tag, String errorCode, int type, String scene) {
            track("nav_route_fail", tag, type, scene, errorCode);
        }

        /**
         * A new HashMap per call; for example track("nav_route_fail", "a", 2, "s", "E1") sends tag
         * a, type 2, scene s and error_code E1, while a null error code leaves the key out
         * entirely. A null tag or scene is still put in, since HashMap takes null values.
         */
        private static void track(String event, String tag, int type, String scene, String errorCode) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("tag", tag);
            attrs.put("type", type);
            attrs.put("scene", scene);
            if (errorCode != null) {
                attrs.put("error_code", errorCode);
            }
            Omega.trackEvent(event, attrs);
        }
    }

    /** NavTracker in the route cards' words: a card event is a navigation start, a route result a success. */
    public static class Tracker extends NavTracker {
        public static void trackNavEvent(String tag, int type, String scene) {
            trackNavStart(tag, type, scene);
        }

        public static void trackRouteResult(String errorCode, String tag, int type, String scene) {
            trackRouteSuccess(errorCode, tag, type, scene);
        }
    }
}
