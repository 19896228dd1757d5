/*
 * A thin front for navigation views: pixel sizes come from ScreenUtils, distance text and unit
 * from LocationHelper.formatDistance.
 */
package util;

import android.content.Context;

import w7.LocationHelper;

/** Sizes and distance texts of the navigation views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dipToPixels(Context context, float dip) {
        return ScreenUtils.dipToPixels(context, dip);
    }

    /** The number of a distance in metres: metres below 1 km, else kilometres. */
    public static String getDistanceText(int meters) {
        // Element 0 of the formatted pair is the number; getDistanceUnit reads element 1, so each
        // call formats the distance anew.
        return LocationHelper.formatDistance(meters)[0];
    }

    public static String getDistanceUnit(int meters) {
        return LocationHelper.formatDistance(meters)[1];
    }
}
