/*
 * Keeps the recommendation markers on a map in step with a list of POIs for one host request.
 * updateMarkers filters the list by zoom and fence, drops markers whose POI is gone, and reuses or
 * creates a marker per POI. It then flags highlights, hands the markers to the layout, and
 * refreshes selected visibility and touch rectangles. The shared markers list is also read by the
 * lookup, tap and click methods, which match markers by position. findNearestPoi and
 * isWithinThreshold work in screen pixels taken from the map projection.
 */
package recommend;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tr.DestinationRequest;

import mapmarker.LayoutMarker;
import mapmarker.MapMarkerWrapper;

import poiutil.DistanceRule;
import poiutil.LatLngUtils;

public class RecommendMarkerManager {
    public final String tag = RecommendMarkerManager.class.getSimpleName();
    public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;
    public Context context;
    public DestinationRequest host;
    public List<MapMarkerWrapper> markers;
    public Map map;
    /**
     * Set to false by disable(); in this class only findNearestPoi reads it.
     */
    public boolean enabled = true;
    /**
     * Passed to MarkerLayout.arrange on every marker update.
     */
    public boolean recommendEnabled = true;
    /**
     * Reused buffer holding the bounds of selected markers, rebuilt on each updateTouchRects call.
     */
    public List<Rect> touchRects = new ArrayList<>();

    public RecommendMarkerManager(@NonNull DestinationRequest host) {
        this.host = host;
        this.context = host.getContext();
        this.map = host.getMap();
        this.markers = new ArrayList<>();
    }

    public void disable() {
        this.enabled = false;
        clearMarkers();
    }


    /**
     * Only turns selected markers visible; it never hides unselected ones.
     */
    public void refreshSelection() {
        if (util.CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (MapMarkerWrapper marker : markers) {
            if (marker != null && marker.isSelected()) {
                marker.setMarkerVisible(true);
            }
        }
    }

    public void setRecommendEnabled(boolean enabled) {
        this.recommendEnabled = enabled;
    }

    /**
     * Labels are all restored first; when the tapped marker is selected, only its label is hidden
     * again and selected styles are redrawn.
     */
    public void handleTap(LatLng latLng) {
        MapMarkerWrapper mapMarkerWrapper = getMarkerAt(latLng);
        if (mapMarkerWrapper != null && mapMarkerWrapper.isSelected()) {
            setAllLabelsVisible(true);
            mapMarkerWrapper.setLabelVisible(false);
            updateSelectedStyles();
        } else {
            setAllLabelsVisible(true);
        }
    }

    public boolean isNearMarker(LatLng latLng) {
        if (latLng == null || util.CollectionUtil.isEmpty(markers)) {
            return false;
        }
        for (MapMarkerWrapper mapMarkerWrapper : markers) {
            if (LatLngUtils.isSamePosition(latLng, new LatLng(mapMarkerWrapper.getLatitude(), mapMarkerWrapper.getLongitude()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first marker whose position matches, so when two markers share a position the
     * later one is never returned.
     */
    public MapMarkerWrapper getMarkerAt(LatLng latLng) {
        if (latLng == null || util.CollectionUtil.isEmpty(markers)) {
            return null;
        }
        for (MapMarkerWrapper mapMarkerWrapper : markers) {
            if (LatLngUtils.isSamePosition(latLng, new LatLng(mapMarkerWrapper.getLatitude(), mapMarkerWrapper.getLongitude()))) {
                return mapMarkerWrapper;
            }
        }
        return null;
    }

    public void clickAt(LatLng latLng) {
        MapMarkerWrapper wrapper = getMarkerAt(latLng);
        if (wrapper != null) {
            if (wrapper.isSelected()) {
                wrapper.click();
            }
        }
    }

    /**
     * Compares only coordinates, exactly, through Double.compare. Two nulls count as the same, one
     * null does not, and NaN equals NaN while 0.0 differs from -0.0.
     */
    public final boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || poi2 == null) {
            return poi1 == poi2;
        }
        return (Double.compare(poi1.base_info.lat, poi2.base_info.lat) == 0) &&
                (Double.compare(poi1.base_info.lng, poi2.base_info.lng) == 0);
    }

    // Screen distance in pixels between two positions, or -1 without a projection
    public final double distanceBetween(LatLng latLng0, LatLng latLng1) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1;
        }
        PointF markerNew = projection.toScreenLocation(latLng0);
        PointF markerDst = projection.toScreenLocation(latLng1);
        // Pythagorean distance: screen points (0,0) and (3,4) give 5.
        return Math.sqrt(Math.pow(Math.abs(markerNew.x - markerDst.x), 2) + Math.pow(Math.abs(markerNew.y - markerDst.y), 2));
    }

    public void updateMarkers(List<RpcPoi> pois, MapMarkerWrapper.OnSelectChangedListener listener, RpcPoi selected, String city,
                               FenceInfo fenceInfo, CommonAddressResult addressResult, float thresholdZoom, boolean useShortName) {
        // An empty POI list or an invalid city wipes all markers and their touch rectangles.
        if (util.CollectionUtil.isEmpty(pois) || !poiutil.PoiUtils.isValid(city)) {
            clearMarkers();
            return;
        }

        // Without a camera position, existing markers and touch rectangles are left as they are.
        if (map.getCameraPosition() == null) {
            return;
        }

        // Below the threshold zoom and outside a fence only the common address may stay
        if (map.getCameraPosition().zoom < thresholdZoom && !fence.FenceUtil.hasFence(fenceInfo)) {
            boolean hasAddress = addressResult != null && addressResult.getAddress() != null;
            boolean containsPoi = hasAddress && poiutil.PoiUtils.containsPoi(pois, addressResult.getAddress());
            // Empties the caller's list in place, so the caller also sees the filtered result.
            pois.clear();
            // The common address survives only if it is absorbed and was already among the given
            // POIs.
            if (addressResult != null && addressResult.isAbsorbed() && hasAddress && containsPoi) {
                pois.add(addressResult.getAddress());
            }
        }

        // The iterator lets markers be removed while looping. Null entries are skipped and stay in
        // the list.
        Iterator<MapMarkerWrapper> iterator = markers.iterator();
        while (iterator.hasNext()) {
            MapMarkerWrapper marker = iterator.next();
            if (marker == null) {
                continue;
            }
            if (!poiutil.PoiUtils.isPoiListed(pois, marker.getPoi())) {
                iterator.remove();
                marker.remove();
            }
        }

        LatLng center = map == null ? null : map.getCameraPosition().target;
        for (RpcPoi poi : pois) {
            // A reused marker gets only the new POI; its name, listener and position are set only
            // when a marker is created.
            MapMarkerWrapper marker = poiutil.PoiUtils.findMarker(markers, poi);
            if (marker != null) {
                marker.setPoi(poi);
            } else {
                marker = new MapMarkerWrapper(context, map, host.getMarkerConfig());
                marker.setPoi(poi);
                marker.setName(useShortName ? poi.base_info.short_name : poi.base_info.displayname);
                marker.setListener(listener);
                marker.setPosition(poi.base_info.lat, poi.base_info.lng);
                markers.add(marker);
            }
        }

        if (!util.CollectionUtil.isEmpty(markers)) {
            List<LayoutMarker> markers1 = new ArrayList<>();
            for (MapMarkerWrapper marker : markers) {
                // Unselected markers have their stored position applied again before layout;
                // selected markers keep theirs.
                if (!marker.isSelected()) {
                    marker.setPosition(marker.getLatitude(), marker.getLongitude());
                }

                marker.refreshState();
                boolean isHighLighted = selected != null && selected.base_info != null &&
                        LatLngUtils.isSamePosition(new LatLng(selected.base_info.lat, selected.base_info.lng), new LatLng(marker.getLatitude(), marker.getLongitude()));
                // A marker is highlighted when it sits at the camera target or at the selected
                // POI's position.
                marker.setHighlighted(LatLngUtils.isSamePosition(center, new LatLng(marker.getLatitude(), marker.getLongitude())) || isHighLighted);
                markers1.add(marker);
            }

            // Layout receives the screen width in pixels, the fence and the recommendation flag.
            layout.MarkerLayout.arrange(
                    markers1, context.getResources().getDisplayMetrics().widthPixels,
                    fenceInfo, recommendEnabled);
            // Runs after arrange so that selected markers end up visible whatever the layout set.
            refreshSelection();
        }
        // Runs even when no markers remain, so the map's touch rectangles are always replaced.
        updateTouchRects();
    }

    /**
     * Only markers whose map marker exists and is visible contribute, in the order of the markers
     * list.
     */
    public List<RpcPoi> getPois() {
        List<RpcPoi> pois = new ArrayList<>();
        if (util.CollectionUtil.isEmpty(markers)) {
            return pois;
        }
        for (MapMarkerWrapper wrapper : markers) {
            if (wrapper == null || wrapper.getMarker() == null || !wrapper.getMarker().isVisible()) {
                continue;
            }
            pois.add(wrapper.getPoi());
        }
        return pois;
    }

    public void setAllLabelsVisible(boolean visible) {
        if (markers == null) {
            return;
        }
        for (MapMarkerWrapper wrapper : markers) {
            if (wrapper != null) {
                wrapper.setLabelVisible(visible);
            }
        }
    }

    /**
     * When the list is already empty it returns before updateTouchRects, so the map's rectangles
     * are not pushed again.
     */
    public void clearMarkers() {
        if (util.CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (MapMarkerWrapper wrapper : markers) {
            if (wrapper != null) {
                wrapper.remove();
            }
        }
        markers.clear();
        updateTouchRects();
    }

    public List<MapMarkerWrapper> getMarkers() {
        return markers;
    }

    // Closest POI that counts as near to the given position; null when disabled or zoomed out
    public RpcPoi findNearestPoi(LatLng rawPickupLatLng, List<RpcPoi> mRecommendPois,
                                             int zoom, String mCityId, float mCommonAddressDiffZoom) {
        if (!enabled || util.CollectionUtil.isEmpty(mRecommendPois) || map.getCameraPosition() == null) {
            return null;
        }

        // Compares the live camera zoom, not the zoom argument, which only feeds
        // DistanceRule.isNear.
        if (map.getCameraPosition().zoom < mCommonAddressDiffZoom) {
            return null;
        }

        RpcPoi nearest = null;
        // The strict comparison keeps the first POI among equal distances.
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : mRecommendPois) {
            double distance = distanceBetween(new LatLng(poi.base_info.lat, poi.base_info.lng), rawPickupLatLng);
            if (DistanceRule.isNear(distance, zoom, context, mCityId) && distance < minDistance) {
                minDistance = distance;
                nearest = poi;
            }
        }
        return nearest;
    }

    /**
     * Converts pixels to density-independent units before comparing with the zoom's rate; for
     * example, 90 px at density 3 is 30, which is near when the rate is at least 30. A negative
     * distance, as from a missing projection, is never near.
     */
    public final boolean isWithinThreshold(double distance, int zoom) {
        if (distance < 0) {
            return false;
        }
        poiutil.PoiUtils.logDebug(tag, "isNear--times=" + zoom + "--rate=" + poiutil.PoiUtils.getThresholdRate(zoom));
        return distance / solmelio.CommonUtils.getDensity(context) <=
                poiutil.PoiUtils.getThresholdRate(zoom);
    }

    public void updateSelectedStyles() {
        if (util.CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (MapMarkerWrapper marker : markers) {
            if (marker.isSelected()) {
                marker.updateStyle();
            }
        }
    }

    /**
     * True only when a marker sits exactly at the position and is selected.
     */
    public boolean isSelectedAt(LatLng latLng) {
        MapMarkerWrapper mapMarkerWrapper = getMarkerAt(latLng);
        return mapMarkerWrapper != null && mapMarkerWrapper.isSelected();
    }

    /**
     * Rebuilds the list from scratch and always passes it to map.r0, so rectangles passed to it
     * earlier are replaced even when nothing is selected.
     */
    public final void updateTouchRects() {
        touchRects.clear();
        if (!util.CollectionUtil.isEmpty(markers)) {
            for (MapMarkerWrapper mapMarkerWrapper : markers) {
                if (mapMarkerWrapper == null || !mapMarkerWrapper.isSelected()) {
                    continue;
                }

                touchRects.add(mapMarkerWrapper.getMarkerBounds());
            }
        }

        if (map != null) {
            // An array of exactly the list's size is filled by toArray, so the map receives one
            // rectangle per selected marker.
            Rect[] rects = new Rect[touchRects.size()];
            map.setMarkerTouchRects(touchRects.toArray(rects));
        }
    }

}
