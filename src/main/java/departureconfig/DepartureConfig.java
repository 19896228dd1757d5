/*
 * Looks up the remote toggle named by KEEP_RECOMMEND_KEY on every call and returns whether it
 * allows the feature; nothing is cached here.
 */
package departureconfig;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the departure map. */
public class DepartureConfig {
    public static final String KEEP_RECOMMEND_KEY = "departure_keep_recommend_low_zoom";

    /** Whether recommended departures stay shown below zoom 15. */
    public static boolean isKeepRecommendAtLowZoom() {
        return Apollo.getToggle(KEEP_RECOMMEND_KEY).allow();
    }
}
