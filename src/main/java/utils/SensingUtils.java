/*
 * Compares a distance against a remotely tuned radius that doubles for each zoom level below 18.
 */
package utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Whether a distance in metres is within sensing range of a place at a zoom level: the toggle's "range" param
 * (metres at zoom 18, default 30), doubled for each level below 18.
 */
public class SensingUtils {

    public static boolean isInSensingRange(double distance, int level, Context context, String toggle) {
        int range = Apollo.getToggle(toggle).getExperiment().getParam("range", 30);
        // Range 30 at level 16 allows 30 × 4 = 120 m; level 18 or above keeps 30 m.
        return distance <= range * Math.pow(2, Math.max(0, 18 - level));
    }
}
