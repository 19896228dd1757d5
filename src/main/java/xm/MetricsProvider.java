/*
 * Supplies free storage and battery level, each read through a Context.
 */
package xm;

import android.content.Context;

public interface MetricsProvider {

    double getStorageFree(Context context);

    double getBatteryLevel(Context context);

}
