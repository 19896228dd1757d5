/*
 * Static lookup that asks the location manager for its last known location and copies the latitude
 * and longitude into the map library's LatLng type. The manager is fetched for the given context
 * on every call.
 */
package position;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/** The device's last known place. */
public final class LocationUtil {
    /** The last fix of the location SDK, or null when there is none. */
    public static LatLng getLatLng(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
