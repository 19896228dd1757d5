/*
 * Supplies latitude, longitude, time, speed, accuracy and bearing of a location, each read through
 * a Context.
 */
package xm;

import android.content.Context;

public interface LocationProvider {
    double getLatitude(Context context);

    double getLongitude(Context context);

    long getTime(Context context);

    float getSpeed(Context context);

    float getAccuracy(Context context);

    float getBearing(Context context);
}
