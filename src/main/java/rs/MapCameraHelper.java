/*
 * Moves the map camera to a point, either instantly or with a short animation and optionally at
 * zoom 18. It also schedules a departure marker animation on the UI thread. When that animation
 * finishes, a pending departure is shown only if the camera centre is still at the departure's
 * coordinates, using GeoUtils' tolerance comparison.
 */
package rs;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.util.UiThreadHandler;

import logger.LogService;
import pickup.DeparturePoint;

public class MapCameraHelper {

    /**
     * Logger tag used for the camera-move log lines.
     */
    public static final String TAG = "hundredfortythreeknkcjy";

    public static void moveCamera(Map map, LatLng latlng, boolean animate,
                                  boolean needZoomTo18) {
        if (latlng == null || map == null) {
            return;
        }
        // Any running animation is stopped first, so it cannot keep moving the camera away from
        // the new target.
        map.stopAnimation();
        if (!animate) {
            if (needZoomTo18) {
                map.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(latlng, 18f));
            } else {
                map.moveCamera(CameraUpdateFactory
                        .newLatLng(latlng));
            }
            return;
        }

        LogService.getLogger(TAG).info("animateCamera " + latlng);
        LatLng center = map.getCameraPosition().target;
        LogService.getLogger(TAG).info(
                "map center before moveCamera:" + center);
        if (needZoomTo18) {
            // 100 is the animation duration argument, and no completion callback is passed.
            map.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(latlng, 18f), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory
                    .newLatLng(latlng), 100, null);
        }
        center = map.getCameraPosition().target;
        LogService.getLogger(TAG).info(
                "map center after moveCamera:" + center);
    }

    public static void moveCameraAnimated(Map map, LatLng latlng) {
        moveCamera(map, latlng, true, false);
    }

    public static void runAfterMarkerAnimation(final Map map,
                                               final HpDepartureMarker departureMarker,
                                               final DeparturePoint departure, long delay) {
        // The runnable is posted to the UI thread after the given delay. When departureMarker is
        // non-null, map and departure must be non-null, and the departure must have a POI with
        // base_info.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (departureMarker != null) {
                    departureMarker.startAnimation(new DepartureMarkerView.OnAnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            LatLng latLng = new LatLng(
                                    departure.getPoi().base_info.lat,
                                    departure.getPoi().base_info.lng);
                            LatLng centerLatlng = map.getCameraPosition().target;
                            // Showing is skipped when the user has moved the map away during the
                            // animation, or when the departure is not marked pending.
                            if (centerLatlng != null && GeoUtils.isNearlySameLatLng(latLng, centerLatlng)) {
                                if (departure.isShowPending()) {
                                    departure.show();
                                }
                            }
                        }
                    });
                }
            }
        }, delay);
    }
}
