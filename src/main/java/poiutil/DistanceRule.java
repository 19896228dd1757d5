/*
 * Converts pixels to dp by screen density and compares the result with the zoom threshold.
 */
package poiutil;

import android.content.Context;

/** Whether a screen distance (pixels) counts as near at a zoom: within the zoom's rate in dp. */
public class DistanceRule {

    public static boolean isNear(double distancePx, int zoom, Context context, String cityId) {
        // At density 2 and zoom 18, 48 px is 24 dp and counts as near.
        return distancePx >= 0 && distancePx / context.getResources().getDisplayMetrics().density <= PoiUtils.getThresholdRate(zoom);
    }
}
