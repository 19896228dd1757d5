/*
 * Ties location fixes to an address map between start and stop: start registers the provider
 * callback and a helper that draws the driver's position, and stop removes both. Fixes reach
 * onLocationChanged only when the page's listener passes them back, and the controller keeps only
 * the latest one.
 */
package location;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.sdk.address.AddressLocationHelper;

/**
 * The driver's position on an address map: on start it takes the app's location provider's fixes
 * and hands each to the page's listener; the page passes them back to onLocationChanged, which
 * keeps the fix and centres the map on the first one.
 */
public class MyLocationController {
    private final Context context;
    private final Map map;
    private final DIDILocationListener listener;
    /**
     * Latest non-null fix; it stays null until the first one and is never cleared, so the camera
     * moves only once per controller, even across stop and start.
     */
    private DIDILocation lastLocation;
    /** Draws the driver's position (avatar and heading arrow) on the map. */
    private AddressLocationHelper locationHelper;
    private final LocationService.LocationCallback callback = new LocationService.LocationCallback() {
        @Override
        public void onLocation(LocationService.LocationEvent event) {
            // Events whose payload is not a DIDILocation, a null payload included, are dropped.
            if (event.getPayload() instanceof DIDILocation) {
                listener.onLocationChanged((DIDILocation) event.getPayload());
            }
        }
    };

    public MyLocationController(Context context, Map map, DIDILocationListener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;
    }

    public void start() {
        LocationProvider.getInstance().addLocationCallback(callback);
        locationHelper = new AddressLocationHelper(context);
        locationHelper.setMap(map);
        locationHelper.startLocating();
    }

    public void stop() {
        // Before start, or on a second stop, the helper is null and only the callback removal
        // runs.
        LocationProvider.getInstance().removeLocationCallback(callback);
        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
    }

    public void onLocationChanged(DIDILocation location) {
        if (location == null) {
            return;
        }
        // Only the first fix centres the map; e.g. fixes A then B move the camera to A, and B just
        // replaces lastLocation.
        if (lastLocation == null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        lastLocation = location;
    }
}
