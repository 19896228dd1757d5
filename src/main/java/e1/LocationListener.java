/*
 * Callback for three kinds of location and a status code; only onFlpLocation and onStatus must be
 * implemented.
 */
package e1;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface LocationListener {

    default void onLocationChanged(Location location) {
    }

    default void onDLocation(DLocation location) {
    }

    void onFlpLocation(FLPLocation location);

    void onStatus(int status);
}
