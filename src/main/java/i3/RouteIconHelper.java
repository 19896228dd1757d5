/*
 * Matches icon points onto a route polyline, draws them as map markers, and drops them once the
 * car has passed. Route LatLngs become Point values through PointUtils and are handed with each
 * point to the engine's point-to-section match; the resulting segment index and shape offset order
 * points along the route. addMarkers attaches a marker to each matched point, and
 * removePassedPoints later takes off both marker and point. Shape points can be cached per route
 * id in pointCache.
 */
package i3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteIconHelper {
    /**
     * Read once when the class loads; a later config change has no effect here.
     */
    public static final boolean isUseNewMatchPoints = com.didi.hawiinav.common.utils.NaviConfigUtils.useNewMatchPoints();
    /**
     * Filled by matchCached and emptied only by clearMatchCache; entries are never replaced, so a
     * new route under an old id reuses the old shape points until the cache is cleared.
     */
    public static Map<String, List<Point>> pointCache = new HashMap<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType{}

    /**
     * Numerator of the icon-count limit in matchRoutePoints: a first segment id of 40 allows 200 /
     * 40 = 5 points.
     */
    public static final long BLOCK_THRESHOLD = 200;
    public static final int RED_GREEN_LIGHT_ICON  = 0;
    public static final int TOLL_ICON = 1;
    public static final int TOLL_ICON_TRAN = 2;

    public static final class TollBubble {
        public static final String TOLL_TEXT = "收费";
        public static final String YUAN = "元";

        /**
         * Returns null without a context; otherwise inflates the bubble layout, sets its label and
         * enabled state, and renders it through viewToBitmap.
         */
        public static Bitmap createTollBitmap(Context appContext, long fees, boolean enable) {
            if(appContext == null) return null;
            View tollBitmap = LayoutInflater.from(appContext).inflate(R.layout.toll_bg_wrapper, null);
            TextView tvRouteChooserFeesBubble = tollBitmap.findViewById(R.id.route_chooser_fees_bubble_tv);
            String text = TOLL_TEXT + "·" + fees + YUAN;
            // Non-positive fees show only the toll word: fees 15 gives "收费·15元", fees 0 gives
            // "收费".
            text = fees <= 0 ? TOLL_TEXT : text;
            tvRouteChooserFeesBubble.setText(text);
            tvRouteChooserFeesBubble.setEnabled(enable);
            return viewToBitmap(tollBitmap);
        }

        public static Bitmap viewToBitmap(View view) {
            try {
                // A view with no parent has no size, so it is measured with UNSPECIFIED specs to
                // take its content size, laid out at that size, then drawn into its drawing cache;
                // any exception yields null.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);

                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                view.layout(0, 0, width, height);
                view.buildDrawingCache();
                return view.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Snaps the location onto the route and removes the points the car is past; null or empty
     * input does nothing. Like updatePassedPoints it is synchronized on the class, so calls
     * through these two run one at a time.
     */
    public static synchronized void matchAndRemovePassed(List<LatLng> mCurrentRoute, LatLng mCurrentLocationPosition, List<MatchedCarPoint> list) {
        if (mCurrentLocationPosition == null || mCurrentRoute == null || mCurrentRoute.size() <= 0 || list == null || list.size() <= 0) {
            return;
        }

        v2.MatchResult attachPoint = matchCarToRoute(mCurrentRoute, mCurrentLocationPosition);
        if (attachPoint != null) {
            removePassedPoints(list, attachPoint.prePointIndex, attachPoint.shapeOffset);
        }
    }

    /**
     * Matches each point in order against the route shape and stops at the list size or at the
     * count limit; input points are copied, and the route shape is rebuilt on every call.
     */
    public static List<MatchedCarPoint> matchRoutePoints(List<LatLng> mCurrentRoute, List<LatLng> list) {
        List<MatchedCarPoint> matchedCarPoints = new ArrayList<>();
        List<Point> shapePoints = new ArrayList<>();
        for (LatLng latLng : mCurrentRoute) {
            shapePoints.add(i4.PointUtils.latLngToPoint(latLng));
        }

        int leagalSegmentDistanceFilter = 0;
        if (list != null && list.size() > 0) {
            leagalSegmentDistanceFilter = list.size();
            int index = 0;
            boolean filterUpdated = false;
            for (LatLng latLng : list) {
                final MatchedCarPoint point = new MatchedCarPoint(new LatLng(latLng)).matchToSection(shapePoints);

                // 如果是使用sdk抉择路口的话那么就过滤掉index较大的路口图标
                if (isUseNewMatchPoints && point.getSegmentId() > 0 && !filterUpdated) {
                    // Integer division: segment id 40 limits the result to 5 points, while an id
                    // above 200 gives 0, so the loop returns right after the current point.
                    leagalSegmentDistanceFilter = (int)(BLOCK_THRESHOLD / point.getSegmentId());
                    filterUpdated = true;
                }

                matchedCarPoints.add(point);
                index++;
                // index counts points already added, so a limit of 5 returns after the fifth
                // point, and a limit set below the current count returns at once.
                if (index >= (leagalSegmentDistanceFilter) || index >= list.size()) {
                    return matchedCarPoints;
                }
            }
        }

        return matchedCarPoints;
    }

    public static void clearMatchCache(){
        if(pointCache != null){
            pointCache.clear();
        }
    }

    /**
     * Assumes the list runs in route order: from the front it removes each point whose index is
     * below preIndex, or equal with an offset not beyond shapeOffset, and stops at the first point
     * ahead or at a null. Example: preIndex 5, offset 0.3 removes (4, 0.9) and (5, 0.2), then (5,
     * 0.4) stops the walk.
     */
    public static void removePassedPoints(List<MatchedCarPoint> list, int preIndex, double shapeOffset) {
        Iterator<MatchedCarPoint> it = list.iterator();
        while (it.hasNext()) {
            MatchedCarPoint point = it.next();
            if (point == null) {
                break;
            }

            if (point.getCoorIndex() >= preIndex) {
                if (point.getCoorIndex() == preIndex) {
                    if (point.getShapeOffset() > shapeOffset) {
                        break;
                    }
                } else {
                    break;
                }
            }

            point.removeMarker();
            it.remove();
        }
    }

    /**
     * Like matchRoutePoints but without the count limit, and it reuses shape points cached under
     * id; mRoute is read only on a cache miss.
     */
    public static List<MatchedCarPoint> matchCached(String id, List<LatLng> mRoute, List<LatLng> points) {
        List<MatchedCarPoint> retPoints = new ArrayList<>();

        List<Point> list = pointCache.get(id);
        if(list == null) {
            list = new ArrayList<>();
            for (LatLng latLng : mRoute) {
                list.add(i4.PointUtils.latLngToPoint(latLng));
            }

            pointCache.put(id, list);
        }

        if (points != null && points.size() > 0) {
            for (LatLng latLng : points) {
                LatLng mLatlng = new LatLng(latLng);
                MatchedCarPoint mp = new MatchedCarPoint(mLatlng).matchToSection(list);
                retPoints.add(mp);
            }
        }
        return retPoints;
    }

    /**
     * Rebuilds the shape points on every call, moves the car position through a geo point into the
     * same Point space, and lets the engine fill a fresh match result; null or empty input returns
     * null.
     */
    public static v2.MatchResult matchCarToRoute(List<LatLng> mRoute, LatLng carPoint) {
        if (mRoute != null && mRoute.size() > 0 && carPoint != null) {
            List<Point> list = new ArrayList<>();
            for (LatLng latLng : mRoute) {
                list.add(i4.PointUtils.latLngToPoint(latLng));
            }

            v2.MatchResult attach = new v2.MatchResult();
            Point point = i4.PointUtils.geoPointToPoint(geo.GeoConverter.toGeoPoint(carPoint));
            PassengerCarEngineJNI.matchWithPointToSection(list,point,attach);
            return attach;
        }
        return null;
    }

    /**
     * Passes no context or prices, so toll icons fall back to the bundled asset images and prices
     * is never read.
     */
    public static void addIcons(DidiMap mMap, List<MatchedCarPoint> localPoints, final @IconType int iconType){
        addMarkers(mMap, localPoints, null,null,iconType);
    }

    // 移除已经经过的匹配点
    public static synchronized void updatePassedPoints(LatLng carPoint, int preIndex, double shapeOffset, List<MatchedCarPoint> matchedPoints) {
        if(carPoint != null && matchedPoints != null && matchedPoints.size() > 0){
            removePassedPoints(matchedPoints, preIndex, shapeOffset);
        }
    }

    /**
     * When a context is given for toll icons, prices must line up with points by index.
     */
    public static void addMarkers(final DidiMap mMap, List<MatchedCarPoint> points, List<Long> prices, Context context, final @IconType int iconType) {
        if (mMap == null || points == null || points.size() <= 0) {
            return;
        }
        // icon is not reset per point, so without a context the first toll point loads the asset
        // and later points reuse it.
        BitmapDescriptor icon = null;
        if(iconType == RED_GREEN_LIGHT_ICON) {//红绿灯
            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_green_light);
        }

        for(int i=0; i< points.size(); i++) {
            LatLng location = new LatLng(points.get(i).getPosition());
            if(iconType == TOLL_ICON) {//收费正常
                if (context != null) {
                    icon = BitmapDescriptorFactory.fromBitmap(TollBubble.createTollBitmap(context, prices.get(i), true));
                }
                if (icon == null) {//从apk中获取收费
                    icon = BitmapDescriptorFactory.fromAsset("navi/toll_icon.png");
                }
            } else if(iconType == TOLL_ICON_TRAN) {//收费透明
                if (context != null) {
                    icon = BitmapDescriptorFactory.fromBitmap(TollBubble.createTollBitmap(context, prices.get(i), false));
                }
                if (icon == null) {//从apk中获取收费
                    icon = BitmapDescriptorFactory.fromAsset("navi/toll_icon_tran.png");
                }
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(location)
                    .icon(icon)
                    .anchor(0.5f, 0.5f);
            // Toll bubbles rest on the point by their bottom edge, while light icons stay centred.
            if(iconType == TOLL_ICON || iconType == TOLL_ICON_TRAN) {
                markerOptions.anchor(0.5f, 1.0f);
            }
            markerOptions.flat(true);
            markerOptions.fastLoad(true);
            markerOptions.is3D(false);
            markerOptions.zIndex(0f);

            // Normal toll bubbles draw above the rest at z-index 5; every other marker stays at 0.
            if(iconType == TOLL_ICON) {
                markerOptions.zIndex(5f);
            }
            markerOptions.draggable(false);
            Marker marker = mMap.addMarker(markerOptions);
            if (marker != null) {
                marker.setClickable(false);

                // Transparent toll markers are added hidden, while the other types are shown.
                if (iconType == TOLL_ICON_TRAN) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }

            // The point keeps the marker, even a null one, so that removePassedPoints can take it
            // off the map.
            points.get(i).setMarker(marker);
        }
    }
}
