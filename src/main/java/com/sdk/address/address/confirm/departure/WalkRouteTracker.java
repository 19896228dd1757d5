/*
 * Draws a two-point polyline on the map from a start coordinate to an end coordinate, then moves
 * the start end as location fixes arrive. The constructor builds a listener that forwards each
 * non-null fix to onLocationUpdate while isActive is true, and prepares the update option that
 * requestLocationUpdates later registers it with. setRoute stores both ends and draws the line,
 * and later fixes redraw it only once it exists. The isActive flag is set by drawPolyline and
 * cleared by removePolyline and stop. stop unregisters the listener and removes the line.
 */
package com.sdk.address.address.confirm.departure;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPolyline;
import com.didi.common.map.model.PolylineOptions;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.DimenUtils;

public class WalkRouteTracker {

    public DIDILocationListener listener;
    public DIDILocationUpdateOption option;
    public LatLng mStartLatLng;
    public LatLng mEndLatLng;
    public MapPolyline mPolyline;
    public MapView mapView;
    /**
     * Starts true, but the listener drops fixes whenever it is false, so updates pause after
     * removePolyline until drawPolyline runs again.
     */
    public boolean isActive = true;

    public WalkRouteTracker(@NonNull MapView mapView, String productid) {
        this.mapView = mapView;
        listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation curLocation) {
                // Null fixes and fixes arriving while inactive are dropped.
                if (WalkRouteTracker.isActive(WalkRouteTracker.this) && curLocation != null) {
                    LatLng location = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
                    onLocationUpdate(location);
                }
            }

            // Location errors and status changes are ignored, so the line stays where the last fix
            // left it.
            @Override
            public void onLocationError(int errNo, ErrInfo error) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        DIDILocationManager locationManager = DIDILocationManager.getInstance(this.mapView.getContext());
        option = locationManager.getUpdateOption();
        // The module key is the product id with "walkroute" appended, so "abc" becomes
        // "abcwalkroute".
        option.setModuleKey(productid + "walkroute");
    }


    /**
     * Dropping the reference after removal makes the next drawPolyline build a new line instead of
     * updating the removed one.
     */
    public void clear() {
        removePolyline();
        mPolyline = null;
    }


    public void setRoute(LatLng startLatLng, LatLng endLatLng) {
        this.mStartLatLng = startLatLng;
        this.mEndLatLng = endLatLng;
        drawPolyline(endLatLng);
    }

    public static boolean isActive(WalkRouteTracker tracker) {
        return tracker.isActive;
    }

    public void stop() {
        isActive = false;
        if (listener != null) {
            DIDILocationManager locationManager = DIDILocationManager.getInstance(mapView.getContext());
            locationManager.removeLocationListener(listener);
            listener = null;
        }
        if (mPolyline != null) {
            clear();
            mPolyline = null;
        }
    }

    public void onLocationUpdate(LatLng location) {
        if (mPolyline == null || mapView == null || mapView.getMap() == null ||
                mapView.getMap().getProjection() == null) {
            return;
        }
        // Distance is measured in screen pixels, so how much ground movement triggers a redraw
        // depends on the map zoom.
        PointF pointF = mapView.getMap().getProjection().toScreenLocation(mStartLatLng);
        PointF newF = mapView.getMap().getProjection().toScreenLocation(location);
        double dx = pointF.x - newF.x;
        double dy = pointF.y - newF.y;
        double distince = Math.sqrt(dx * dx + dy * dy);
        // Redraw only once the start point has moved more than 5 pixels on screen
        if (distince > 5) {
            // The new fix becomes the start, so the next comparison is against the last redraw
            // rather than the original start.
            mStartLatLng = location;
            drawPolyline(mEndLatLng);
        }

    }

    /**
     * Returns null rather than an empty list when no line is drawn, so callers must check for
     * null.
     */
    public List<w.MapLine> getPolylines() {
        if (mPolyline != null) {
            return Arrays.asList(new w.MapLine[]{mPolyline});
        }
        return null;
    }

    /**
     * Reads mStartLatLng as the first point, so the start must be set before the first call.
     */
    public final void drawPolyline(LatLng endLatLng) {
        isActive = true;
        if (mPolyline == null) {


            PolylineOptions options = new PolylineOptions();
            options.k(2);
            // Points are ordered start then end.
            List<LatLng> latLngs = new ArrayList<>(2);
            latLngs.add(mStartLatLng);
            latLngs.add(endLatLng);
            options.points(latLngs);
            // The width is 8 dp converted to pixels for the current screen.
            options.width(DimenUtils.dpToPx(8));
            options.hundredfortythreekfnjc(1);
            options.hundredfortythreezmhmg(3);
            options.texture("color_point_texture_didi_start.png");
            options.hundredfortythreeazbkbo(true);
            options.l(20.0);
            options.h(5f);
            mPolyline = mapView.getMap().addPolyline(options);
        } else {
            List<LatLng> list = new ArrayList<>(2);
            list.add(mStartLatLng);
            list.add(endLatLng);
            mPolyline.setPoints(list);
        }
    }

    /**
     * Removes the line from the map but keeps the reference; clear also drops it.
     */
    public final void removePolyline() {
        if (mPolyline != null) {
            isActive = false;
            mapView.getMap().remove(mPolyline);
        }
    }

    /**
     * Only unregisters the listener; the drawn line stays on the map.
     */
    public void stopLocationUpdates() {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(mapView.getContext());
        locationManager.removeLocationListener(listener);
    }


    /**
     * No fixes reach the listener until this registers it with the module-keyed option.
     */
    public void requestLocationUpdates() {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(mapView.getContext());
        locationManager.requestUpdates(listener, option);
    }
}
