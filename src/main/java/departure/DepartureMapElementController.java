/*
 * Draws and tracks the departure elements on a map: a marker for the departure POI that stays
 * fixed on screen, a circle around it, and shaded polygons where that circle overlaps a fence.
 * drawDepartureCircle sizes the circle from CircleInfo and otherwise falls back to
 * drawNetworkFailureDepartureCircle with the shared default radius. Both methods fill
 * circlePoints, the sampled outline that calculateZoomLevel and isOutsideCircle read.
 * drawStartLatLngElement renders a layout into the marker bitmap and records departurePoi, which
 * findDepartureNear and isAtDeparture check. mattingCircle and resetCircle restyle the circle by
 * removing it and adding it again, and removeAll clears the circle, the marker and the overlaps.
 */
package departure;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fence.FenceManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.adapter.didiadapter.GeometryUtils;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

import circle.CircleInfo;

import util.CollectionUtil;

import tr.DestinationRequest;

import geometry.RegionUtil;

import language.LanguageManager;

import logging.LogUtil2;

import text.AddressFormatter;

import xr.DensityUtils;
import solmelio.LatLngUtils;
import utils.SensingUtils;
import utils.ViewUtils;

public class DepartureMapElementController {
    /**
     * Lower bound of the zoom clamp in calculateZoomLevel; MAX_ZOOM is the upper bound.
     */
    public static final float MIN_ZOOM = 13f;
    public static final float MAX_ZOOM = 18f;
    public static String TAG = "DepartureMapElementController";
    /**
     * Static and mutable, so it is shared by all instances; drawDepartureCircle overwrites it with
     * each valid radius, and later fallback circles reuse the last value.
     */
    public static float DEFAULT_CIRCLE_RADIUS = 200f;
    /**
     * Color strings are ARGB hex parsed by Color.parseColor, so the first two hex digits after '#'
     * are the alpha.
     */
    public static final String MATTING_STROKE_COLOR = "#1425262D";
    public static final String MATTING_FILL_COLOR = "#1C25262D";
    public static final String DEPARTURE_STROKE_COLOR = "#6EC4B3";
    public static final int CIRCLE_STROKE_WIDTH = 2;
    public static final String INTERSECT_FILL_COLOR = "#1725262D";
    public static final String INTERSECT_STROKE_COLOR = "#4025262D";
    public static final String DEPARTURE_FILL_COLOR = "#263CBCA3";
    /**
     * Horizontal anchor offset in dp; drawStartLatLngElement converts it to a fraction of the
     * bitmap width.
     */
    public static final float ICON_SCALE_DP = 3.5f;

    /**
     * Sampled outline of the current circle; when empty, calculateZoomLevel returns -1 and
     * isOutsideCircle returns false.
     */
    public List<LatLng> circlePoints = new ArrayList<>();
    public Map map;
    public DestinationRequest destinationRequest;
    public Marker departureMarker;
    public Circle departureCircle;
    public float density;
    /**
     * Set only after a marker is actually added, so it always matches the drawn marker.
     */
    public RpcPoi departurePoi;
    /**
     * Overlap polygons added to the map; removeIntersectFetch removes them and clears this list.
     */
    public List<Polygon> intersectElements = new ArrayList<>();

    public DepartureMapElementController(@NonNull DestinationRequest request) {
        destinationRequest = request;
        map = request.getMap();
        // Screen density is read once here and used to turn the dp anchor offsets into pixels.
        density = request.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Builds bounds from every outline point, recenters them on center, and asks the map for the
     * zoom that spans the northwest and southeast corners inside the padding. Returns -1 when
     * there is no outline or no departure POI.
     */
    public float calculateZoomLevel(Map targetMap, LatLng center, Padding padding) {
        if (CollectionUtil.isEmpty(circlePoints) || departurePoi == null) {
            return -1f;
        }
        if (padding == null) {
            // A null padding is replaced by a default Padding so the span calculation always
            // receives four values.
            padding = new Padding();
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng departureSafeCircleLatLng : circlePoints) {
            builder.include(departureSafeCircleLatLng);
        }

        LatLngBounds bounds = MapUtils.getCenteredBounds(builder.build(), center);
        // LatLngBounds stores only the NE and SW corners, so the NW and SE corners are built by
        // swapping their latitude and longitude.
        LatLng northWest = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);
        LatLng southEast = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
        float zoomLevel = targetMap.calculateZoomToSpanLevel(padding.left, padding.right, padding.top, padding.bottom, northWest, southEast);
        // Positive results are clamped to the range 13 to 18, so 11.2 becomes 13 and 19 becomes
        // 18; zero or negative results pass through unchanged.
        if (zoomLevel > 0 && zoomLevel < MIN_ZOOM) {
            return MIN_ZOOM;
        }
        if (zoomLevel > MAX_ZOOM) {
            return MAX_ZOOM;
        }
        return zoomLevel;
    }

    /**
     * Removing everything also clears circlePoints and, when overlaps existed, the start fence.
     */
    public void removeAll() {
        removeDepartureCircle();
        removeDepartureElement();
        removeIntersectFetch();
    }


    /**
     * Renders the name layout to a bitmap and adds it as a screen-fixed marker at the POI. An
     * invalid POI or a failed render adds nothing, and the previous marker is removed first so
     * only one is tracked.
     */
    public void drawStartLatLngElement(RpcPoi poi, OnDepartureClickListener listener) {
        if (!isValidPoi(poi)) {
            return;
        }

        LogUtil2.log(TAG, "start do operate drawStartLatLngElement...");
        removeDepartureElement();

        LayoutInflater inflater = LayoutInflater.from(destinationRequest.getContext());
        View view = inflater.inflate(R.layout.common_poi_select_v_point_right, null);

        TextView nameView = view.findViewById(R.id.start_poi_name);
        String displayName = poi.base_info.displayname;
        // Under the fold strategy, a null split leaves the name empty and a single part gets a
        // fixed 94dp width. With two parts, "y" at index 1 keeps the natural width and any other
        // value gets 94dp.
        if (rs.MapLevelConfig.isRoamFoldStrategyEnabled()) {
            String[] nameParts = AddressFormatter.splitFoldable(displayName);
            if (nameParts == null) {
                nameView.setText("");
            } else if (nameParts.length == 1) {
                nameView.setWidth(ViewUtils.dp2px(nameView.getContext(), 94f));
                nameView.setText(nameParts[0]);
                nameView.setGravity(Gravity.LEFT);
            } else { // 0:address、1:是否支持折叠
                if (nameParts[1].equals("y")) {
                    nameView.setText(nameParts[0]);
                } else {
                    nameView.setWidth(ViewUtils.dp2px(nameView.getContext(), 94f));
                    nameView.setText(nameParts[0]);
                }
                nameView.setGravity(Gravity.LEFT);
            }
        } else {
            // A one-element array receives the line count from formatName; names of more than one
            // line are left-aligned, and single lines are centered.
            int[] lineCount = new int[]{0};
            nameView.setText(AddressFormatter.formatName(displayName, lineCount));
            if (lineCount[0] > 1) {
                nameView.setGravity(Gravity.LEFT);
            } else {
                nameView.setGravity(Gravity.CENTER);
            }
        }
        // INVISIBLE rather than GONE keeps the text's layout space, so the bitmap size and the
        // anchor stay the same for en-US.
        if (LanguageManager.getInstance().getLanguage().equals("en-US")) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
        }

        // A null bitmap means the view could not be rendered, so no marker is added and the
        // current one stays removed.
        Bitmap bitmap = ViewUtils.getViewBitmap(view);
        if (bitmap == null) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        LatLng position = new LatLng(poi.base_info.lat, poi.base_info.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        // 固定屏幕坐标不会随手势改变
        markerOptions.fixedScreenPosition(true);
        markerOptions.position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(DensityUtils.getZIndex(6));
        // The anchor places the dp offset (3.5, 7.2) of the bitmap on the position. For example,
        // at density 3 with a 300×200 px bitmap it is (3.5·3/300, 7.2·3/200) = (0.035, 0.108).
        markerOptions.anchor(ICON_SCALE_DP * density / width, 7.2f * density / height);
        if (map != null) {
            departureMarker = map.addMarker(markerOptions);
            if (departureMarker != null) {
                departurePoi = poi;
                departureMarker.setVisible(true);
                departureMarker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (map != null) {
                            CameraPosition cameraPosition = map.getCameraPosition();
                            if (cameraPosition != null) {
                                LatLng target = cameraPosition.target;
                                if (target != null) {
                                    // A click is ignored when the camera target already equals the
                                    // departure exactly; otherwise the listener is notified. Both
                                    // paths return true, so the click is consumed.
                                    if (Double.compare(target.latitude, departurePoi.base_info.lat) == 0
                                            && Double.compare(target.longitude, departurePoi.base_info.lng) == 0) {
                                        return true;
                                    }
                                    if (listener != null) {
                                        listener.onDepartureClick(departurePoi);
                                    }
                                }
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Returns departurePoi when latLng is within the sensing range for level, and null otherwise
     * or when there is no POI. calcDistance takes longitude before latitude.
     */
    public RpcPoi findDepartureNear(LatLng latLng, int level) {
        if (!isValidPoi(departurePoi) || latLng == null) {
            return null;
        }
        RpcPoiBaseInfo base_info = departurePoi.base_info;
        double distance = LatLngUtils.calcDistance(base_info.lng,
                base_info.lat, latLng.longitude, latLng.latitude);
        if (SensingUtils.isInSensingRange(distance, level, destinationRequest.getContext(), "sync_departure_sensing_type")
                && distance < Double.MAX_VALUE) {
            return departurePoi;
        }
        return null;
    }

    /**
     * Needs a map and a circle. It samples the circle's outline, converts the fence points while
     * skipping null ones, intersects the two outlines, and adds each non-null result as a shaded
     * polygon to intersectElements.
     */
    public void drawIntersectFetch(FenceInfo info) {
        if (map == null || departureCircle == null) {
            return;
        }
        // Earlier overlaps are removed first, so one with no intersection still leaves the map
        // without stale polygons.
        removeIntersectFetch();
        LatLng circleCenter = departureCircle.getCenter();
        float circleRadius = (float) departureCircle.getRadius();
        if (info != null && info.polygon != null && circleCenter != null) {
            LogUtil2.log(TAG, "start do operate drawIntersectFetch...");
            List<LatLng> circleOutline = GeometryUtils.getCirclePoints(circleCenter, circleRadius);
            if (circleOutline == null) return;
            List<FenceLatLng> fencePoints = info.polygon;
            List<LatLng> fenceOutline = new ArrayList<>();
            for (FenceLatLng fencePoint : fencePoints) {
                if (fencePoint == null) {
                    continue;
                }
                fenceOutline.add(new LatLng(fencePoint.lat, fencePoint.lng));
            }
            List<List<LatLng>> intersections = GeometryUtils.intersect(circleOutline, fenceOutline, 0);
            if (CollectionUtil.isEmpty(intersections)) {
                return;
            }

            for (List<LatLng> intersection : intersections) {
                PolygonOptions polygonOptions = new PolygonOptions();
                if (intersection == null) {
                    continue;
                }
                for (LatLng point : intersection) {
                    polygonOptions.add(point);
                }
                polygonOptions.fillColor(Color.parseColor(INTERSECT_FILL_COLOR))
                        .strokeColor(Color.parseColor(INTERSECT_STROKE_COLOR))
                        .strokeWidth(2);
                intersectElements.add(map.addPolygon(polygonOptions));
            }
        }
    }

    /**
     * The start fence in FenceManager is cleared only when there were polygons to remove.
     */
    public void removeIntersectFetch() {
        LogUtil2.log(TAG, "start do operate removeIntersectFetch...");
        if (!CollectionUtil.isEmpty(intersectElements)) {
            for (Polygon element : intersectElements) {
                map.remove(element);
            }
            intersectElements.clear();
            FenceManager.getInstance().setStartFence(null);
        }
    }

    /**
     * A valid CircleInfo with a positive radius creates or updates the circle and stores its
     * radius as the new default. Any other input falls back to a circle of the default radius
     * around poi.
     */
    public void drawDepartureCircle(CircleInfo circleInfo, RpcPoi poi) {
        if (map == null) {
            return;
        }
        if (isValidCircleInfo(circleInfo) && circleInfo.radius > 0) {
            LogUtil2.log(TAG, "start do operate drawDepartureCircle...");
            DEFAULT_CIRCLE_RADIUS = circleInfo.radius;
            LatLng center = new LatLng(circleInfo.centerPos.base_info.lat, circleInfo.centerPos.base_info.lng);
            // An existing circle is updated in place instead of being replaced, so references to
            // it stay valid.
            if (departureCircle == null) {
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.radius(circleInfo.radius);
                circleOptions.center(center);
                circleOptions.fillColor(Color.parseColor(DEPARTURE_FILL_COLOR));
                circleOptions.strokeColor(Color.parseColor(DEPARTURE_STROKE_COLOR));
                circleOptions.strokeWidth(CIRCLE_STROKE_WIDTH);
                departureCircle = map.addCircle(circleOptions);
            } else {
                departureCircle.setCenter(center);
                departureCircle.setRadius(circleInfo.radius);
                departureCircle.setFillColor(Color.parseColor(DEPARTURE_FILL_COLOR));
                departureCircle.setStrokeColor(Color.parseColor(DEPARTURE_STROKE_COLOR));
                departureCircle.setStrokeWidth(CIRCLE_STROKE_WIDTH);
            }

            // The field is public and may have been set to null, so it is rebuilt before
            // refilling.
            if (circlePoints == null) {
                circlePoints = new ArrayList<>();
            } else {
                circlePoints.clear();
            }
            // The outline is sampled from the circle's own radius, so hit tests match what is
            // drawn.
            circlePoints.addAll(GeometryUtils.getCirclePoints(center, (float) departureCircle.getRadius()));
        } else {
            drawNetworkFailureDepartureCircle(poi);
        }
    }

    /**
     * Checks only that the center POI and its base info exist; drawDepartureCircle checks the
     * radius separately.
     */
    public final boolean isValidCircleInfo(CircleInfo circleInfo) {
        if (circleInfo != null) {
            RpcPoi centerPos = circleInfo.centerPos;
            if (centerPos != null && centerPos.base_info != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a circle only when none exists, using DEFAULT_CIRCLE_RADIUS (200 until a valid
     * radius is stored). An existing circle and its outline are left as they are.
     */
    public void drawNetworkFailureDepartureCircle(RpcPoi poi) {
        if (map == null) {
            return;
        }
        if (isValidPoi(poi)) {
            LogUtil2.log(TAG, "start do operate drawNetworkFailureDepartureCircle...");
            LatLng center = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (departureCircle == null) {
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.radius(DEFAULT_CIRCLE_RADIUS);
                circleOptions.center(center);
                circleOptions.fillColor(Color.parseColor(DEPARTURE_FILL_COLOR));
                circleOptions.strokeColor(Color.parseColor(DEPARTURE_STROKE_COLOR));
                circleOptions.strokeWidth(CIRCLE_STROKE_WIDTH);
                departureCircle = map.addCircle(circleOptions);
                if (circlePoints == null) {
                    circlePoints = new ArrayList<>();
                } else {
                    circlePoints.clear();
                }
                circlePoints.addAll(GeometryUtils.getCirclePoints(center, (float) departureCircle.getRadius()));
            }
        }
    }

    /**
     * Switches a matted circle back to the departure colors. The same options object is edited and
     * added again, so departureCircle becomes a new Circle instance.
     */
    public void resetCircle() {
        if (isDepartureCircle(departureCircle)) {
            LogUtil2.log(TAG, "start do operate resetCircle...");
            CircleOptions circleOptions = (CircleOptions) departureCircle.getOptions();
            if (circleOptions.isMatting()) {
                map.remove(departureCircle);
                circleOptions.matting(false);
                circleOptions.fillColor(Color.parseColor(DEPARTURE_FILL_COLOR));
                circleOptions.strokeColor(Color.parseColor(DEPARTURE_STROKE_COLOR));
                circleOptions.strokeWidth(CIRCLE_STROKE_WIDTH);
                departureCircle = map.addCircle(circleOptions);
            }
        }
    }

    /**
     * The opposite of resetCircle: it applies the matting colors through the same remove-and-add
     * cycle, and does nothing if the circle is already matted.
     */
    public void mattingCircle() {
        if (isDepartureCircle(departureCircle)) {
            LogUtil2.log(TAG, "start do operate mattingCircle...");
            CircleOptions circleOptions = (CircleOptions) departureCircle.getOptions();
            if (!circleOptions.isMatting()) {
                map.remove(departureCircle);
                circleOptions.matting(true);
                circleOptions.fillColor(Color.parseColor(MATTING_FILL_COLOR));
                circleOptions.strokeColor(Color.parseColor(MATTING_STROKE_COLOR));
                circleOptions.strokeWidth(CIRCLE_STROKE_WIDTH);
                departureCircle = map.addCircle(circleOptions);
            }
        }
    }

    /**
     * Compares circleCenter with the departure POI's coordinates; without a valid POI the result
     * is false.
     */
    public boolean isAtDeparture(LatLng circleCenter) {
        return isValidPoi(departurePoi) && LatLngUtils.isSameLatLng(circleCenter, new LatLng(departurePoi.base_info.lat, departurePoi.base_info.lng));
    }

    public RpcPoi getDeparturePoi() {
        return departurePoi;
    }

    /**
     * Clearing circlePoints makes calculateZoomLevel and isOutsideCircle treat the circle as
     * absent.
     */
    public final void removeDepartureCircle() {
        LogUtil2.log(TAG, "start do operate removeDepartureCircle...");
        if (departureCircle != null) {
            map.remove(departureCircle);
        }
        if (circlePoints != null) {
            circlePoints.clear();
        }
        departureCircle = null;
    }

    /**
     * 判断起点Poi是否有效
     */
    public final boolean isValidPoi(RpcPoi poi) {
        return poi != null && poi.base_info != null;
    }

    /**
     * 判断起点圆是否有效
     */
    public final boolean isDepartureCircle(Circle circle) {
        // Confirms the options are CircleOptions, so the casts in resetCircle and mattingCircle
        // succeed.
        return circle != null && circle.getOptions() != null && circle.getOptions() instanceof CircleOptions;
    }

    /**
     * 判断指定经纬度是否在起点圈外
     */
    public boolean isOutsideCircle(LatLng latLng) {
        // A null point or an empty outline counts as not outside.
        if (latLng == null) {
            return false;
        }
        if (CollectionUtil.isEmpty(circlePoints)) {
            return false;
        }
        // The containment test uses the sampled polygon outline, not the true circle.
        boolean inside = RegionUtil.containsPoint(map, circlePoints, latLng);
        return !inside;
    }

    /**
     * 删除起点元素
     */
    public final void removeDepartureElement() {
        LogUtil2.log(TAG, "start do operate removeDepartureElement...");
        if (departureMarker != null) {
            // The field is cleared even when no marker was present, but departurePoi stays set.
            map.remove(departureMarker);
        }
        departureMarker = null;
    }

    public interface OnDepartureClickListener {
        void onDepartureClick(RpcPoi poi);
    }
}
