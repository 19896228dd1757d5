/*
 * Keeps map markers for the recommended departure points in step with the recommended POIs held by
 * DepartureStore. refresh finds the POI nearest the camera centre within the absorb radius and
 * passes it to refreshMarkers. refreshMarkers drops markers whose POI is no longer shown, adds
 * markers for new POIs, updates each marker's absorb and departure state, lays them out and shows
 * them. Changes to the marker list are followed by updateTouchRects, which hands the markers'
 * touch areas to the map. Position lookups compare exact coordinates through
 * LatLngUtils.isSameLatLng.
 */
package velrovex;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.DepartureStore;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import rs.DepartureStoreUtils;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import solmelio.LatLngUtils;

public class RecommendDepartureManager {
    /**
     * Used as the log tag for the debug line in isNear.
     */
    public final String tag = RecommendDepartureManager.class.getSimpleName();
    public Context context;
    public Map map;

    // 缩放地图级别，缩放级别大于or等于该值，展示所有推荐出发点;否则只展示选择的起点
    public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;

    public List<departuremarker.RecommendDepartureMarker> markerItems = null; // 出发点推荐Marker Items

    public departureevent.VelroVexCallback callback;

    /**
     * Set to true by refresh and to false by disable; while false, findNearestPoi returns null and
     * selectMarkerAt does nothing.
     */
    public boolean enabled = true;

    /**
     * The same list is reused: updateTouchRects clears it and refills it from the markers that are
     * on the map each time.
     */
    public List<Rect> touchRects = new ArrayList<Rect>();

    /**
     * Keeps the application context, which is later used to build markers and to read screen width
     * and density.
     */
    public RecommendDepartureManager(IDepartureParamModel paramModel) {
        this.context = paramModel.getContext().getApplicationContext();
        this.map = paramModel.getMap();
        markerItems = new ArrayList<departuremarker.RecommendDepartureMarker>();
    }

    public void disable() {
        // Through clearMarkers this also takes every marker off the map and resets the map's touch
        // rectangles.
        enabled = false;
        clearMarkers();
    }

    public void showMarkers() {
        // Only markers already added to the map are made visible; the others are skipped.
        if (!util.CollectionUtil.isEmpty(markerItems)) {
            for (departuremarker.RecommendDepartureMarker item : markerItems) {
                if (item != null && item.isAdded()) {
                    item.setVisible(true);
                }
            }
        }
    }

    public void setCallback(departureevent.VelroVexCallback callback) {
        this.callback = callback;
    }

    /**
     * touch action:模拟点击事件
     *
     * @param latLng
     */
    public void tapMarkerAt(LatLng latLng) {
        // Nothing happens unless a marker sits exactly at latLng and is on the map; performClick
        // then reaches the click listener that refreshMarkers set on it.
        departuremarker.RecommendDepartureMarker markerItem = findMarkerAt(latLng);

        if (markerItem != null) {
            if (markerItem.isAdded()) {
                markerItem.performClick();
            }
        }
    }

    /**
     * Matching uses LatLngUtils.isSameLatLng, so this only reports true when the point matches a
     * marker's own position. Nearness in pixels plays no part here.
     */
    public boolean isOnMarker(LatLng locationLatLng) {
        boolean onMarker = false;
        if (locationLatLng == null
                || util.CollectionUtil.isEmpty(markerItems)) {
            return onMarker;
        }

        for (departuremarker.RecommendDepartureMarker item : markerItems) {

            if (LatLngUtils.isSameLatLng(locationLatLng,
                    new LatLng(item.getLatitude(), item.getLongitude()))) {
                onMarker = true;
                break;
            }
        }

        return onMarker;
    }

    /**
     * Returns the first marker, in list order, whose own position matches latLng, using the same
     * exact match as isOnMarker; null input or an empty list gives null.
     */
    public departuremarker.RecommendDepartureMarker findMarkerAt(LatLng latLng) {
        departuremarker.RecommendDepartureMarker itemMarker = null;
        if (latLng == null
                || util.CollectionUtil.isEmpty(markerItems)) {
            return itemMarker;
        }

        for (departuremarker.RecommendDepartureMarker item : markerItems) {

            if (LatLngUtils.isSameLatLng(latLng,
                    new LatLng(item.getLatitude(), item.getLongitude()))) {
                itemMarker = item;
                break;
            }
        }

        return itemMarker;
    }

    /**
     * 刷新出发点
     */
    public void refresh(RecommendMarkerClickListener clickListener) {
        // Set before findNearestPoi runs, because that method returns null while the manager is
        // disabled.
        enabled = true;

        // When no departure store is selected, the markers are left as they are.
        if (rs.DepartureStoreUtils.isDepartureStoreSelected()) {

            List<RpcPoi> recommendList = DepartureStore.getInstance().getRecommendDepartures();
            RpcPoi nearestPoi = null;
            // Without a camera target no nearest POI is looked up, and null is passed on, so only
            // the map-centre check can mark a departure.
            if (map != null && map.getCameraPosition() != null && map.getCameraPosition().target != null) {
                nearestPoi = findNearestPoi(map.getCameraPosition().target, recommendList);
            }

            // The RecommendMarkerClickListener is set on each new marker as its click listener.
            refreshMarkers(recommendList, clickListener, nearestPoi);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Projects both points to screen coordinates with the current projection and returns the
     * straight-line pixel distance; e.g. points at (100,200) and (130,240) give sqrt(900+1600)=50.
     * Without a projection it returns -1.
     */
    public final double pixelDistance(LatLng dest, LatLng src) {
        double dis = -1;
        Projection projection = map.getProjection();
        if (projection == null) {
            return dis;
        }
        PointF destPoint = projection.toScreenLocation(dest);
        PointF srcPoint = projection.toScreenLocation(src);
        dis = Math.sqrt(Math.pow(Math.abs(destPoint.x - srcPoint.x), 2) + Math.pow(Math.abs(destPoint.y - srcPoint.y), 2));
        return dis;
    }


    public void refreshMarkers(final List<RpcPoi> recommendList,
                               final departuremarker.RecommendDepartureMarker.OnMarkerClickListener clickListener,
                               RpcPoi newFence) {
        // An empty list, or no selected store, removes every marker.
        if (util.CollectionUtil.isEmpty(recommendList)
                || !rs.DepartureStoreUtils.isDepartureStoreSelected()) {
            clearMarkers();
            return;
        }
        // Without a camera position the markers are left unchanged.
        if (map.getCameraPosition() == null) {
            return;
        }
        List<RpcPoi> shownList = recommendList;
        if (map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE) {
            if (!departureconfig.DepartureConfig.isKeepRecommendAtLowZoom()) {
                // Below zoom 15 only the chosen departure stays, and only if it is itself a
                // recommended POI. A separate list is used, so the caller's list is left as is.
                shownList = new ArrayList<RpcPoi>();
                DepartureAddress address = DepartureStore.getInstance().getDepartureAddress();
                if (address != null && address.isRecommendPoi() && address.getAddress() != null) {
                    shownList.add(address.getAddress());
                }
            }
        }
        // 移除marker
        for (Iterator<departuremarker.RecommendDepartureMarker> iterator = markerItems.iterator();
             iterator.hasNext(); ) {
            departuremarker.RecommendDepartureMarker item = iterator.next();
            // Markers whose POI is not in shownList are dropped from the list through the
            // iterator, so the loop stays valid, and are removed from the map.
            if (item != null && !rs.DepartureStoreUtils.containsSamePoi(shownList, item.getPoi())) {
                iterator.remove();
                item.remove();
            }
        }
        LatLng mapCenter = map != null ? map.getCameraPosition().target : null;
        boolean showAbsorb = DepartureStore.getInstance().isShowAbsorb();
        // If a marker already sits exactly at the camera target, absorb display is turned off for
        // every marker in this pass.
        departuremarker.RecommendDepartureMarker temp = findMarkerAt(map.getCameraPosition().target);
        if (temp != null) {
            showAbsorb = false;
        }

        // 补齐新增的marker
        for (RpcPoi poi : shownList) {
            // A marker is only created when containsLocationOfMarker finds no existing marker for
            // this POI, so a POI that is kept does not get a second marker.
            if (!rs.DepartureStoreUtils.containsLocationOfMarker(markerItems, poi)) {
                departuremarker.RecommendDepartureMarker dhMarker = new departuremarker.RecommendDepartureMarker(context, map);
                dhMarker.setPoi(poi);
                dhMarker.setTitle(poi.base_info.displayname);

                dhMarker.setOnClickListener(clickListener);
                dhMarker.setShowAbsorb(showAbsorb);
                dhMarker.addMarker(poi.base_info.lat, poi.base_info.lng);

                markerItems.add(dhMarker);
            }
        }

        // 更新marker的吸附状态和移动
        if (!util.CollectionUtil.isEmpty(markerItems)) {

            List<mapmarker.LayoutMarker> markerList = new ArrayList<mapmarker.LayoutMarker>();
            for (departuremarker.RecommendDepartureMarker item : markerItems) {
                // Markers kept from before that are no longer on the map are added again at their
                // stored position.
                if (!item.isAdded()) {
                    item.setShowAbsorb(showAbsorb);
                    item.addMarker(item.getLatitude(), item.getLongitude());
                }

                // 更新状态
                item.updateStatus();
                // Markers are snapped to their own position when absorb is shown; otherwise their
                // absorb state is reset.
                if (showAbsorb) {
                    item.absorbTo(new LatLng(item.getLatitude(), item.getLongitude()));
                } else {
                    item.resetAbsorb();
                }

                boolean isDeparture = false;
                // The marker at newFence's exact position counts as the departure. A null newFence
                // or one without base_info leaves only the map-centre test below.
                if (newFence != null
                        && newFence.base_info != null) {
                    isDeparture = LatLngUtils.isSameLatLng(
                            new LatLng(newFence.base_info.lat, newFence.base_info.lng),
                            new LatLng(item.getLatitude(), item.getLongitude()));
                }

                isDeparture = isDeparture || LatLngUtils.isSameLatLng(mapCenter,
                        new LatLng(item.getLatitude(), item.getLongitude()));

                item.setDeparture(isDeparture);
                markerList.add(item);
            }

            // Lays out all kept and new markers against the screen width in pixels before they are
            // made visible.
            layout.MarkerLayout.arrange(markerList, context.getResources().getDisplayMetrics().widthPixels, null, true);

            showMarkers();
        }
        // This runs even when the list is empty, so stale touch areas are cleared from the map.
        updateTouchRects();
    }

    public departureevent.VelroVexCallback getCallback() {
        return callback;
    }

    /**
     * Sets the absorb status flag on every non-null marker except needSelectAbsorb, which is
     * matched with equals; passing null updates every marker.
     */
    public void updateOtherMarkers(boolean showAbsorbStatus, departuremarker.RecommendDepartureMarker needSelectAbsorb) {
        if (markerItems != null) {
            for (departuremarker.RecommendDepartureMarker item : markerItems) {
                if (item != null && (needSelectAbsorb == null || !needSelectAbsorb.equals(item))) {
                    item.setShowAbsorbStatus(showAbsorbStatus);
                }
            }
        }
    }

    /**
     * Returns the POI with the smallest pixel distance to locationLatLng among those that isNear
     * accepts. It returns null when disabled, for an empty list, without a camera, below zoom 15
     * or when none is in range. Because the comparison is strict, ties keep the earlier POI.
     */
    public RpcPoi findNearestPoi(LatLng locationLatLng, List<RpcPoi> fenceItems) {
        RpcPoi itemMarker = null;
        if (!enabled
                || util.CollectionUtil.isEmpty(fenceItems)
                || map.getCameraPosition() == null) {
            return itemMarker;
        }

        if (map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE) {
            //地图级别小于指定级别时，不需要找最近的点
            return itemMarker;
        }

        double minDis = Double.MAX_VALUE;
        for (RpcPoi item : fenceItems) {
            double dis = pixelDistance(new LatLng(item.base_info.lat, item.base_info.lng), locationLatLng);
            if (isNear(dis)) {
                if (dis < minDis) {
                    minDis = dis;
                    itemMarker = item;
                }
            }
        }

        return itemMarker;
    }

    /**
     * When a marker on the map sits exactly at latLng, the others get absorb status true and it
     * gets false, and then absorb is reset on all added markers. Otherwise every marker gets
     * status true.
     */
    public void selectMarkerAt(LatLng latLng) {
        if (isEnabled()) {
            departuremarker.RecommendDepartureMarker markerItem = findMarkerAt(latLng);

            if (markerItem != null) {
                if (markerItem.isAdded()) {
                    updateOtherMarkers(true, markerItem);

                    markerItem.setShowAbsorbStatus(false);

                    clearSelection();
                    return;
                }
            }
            updateOtherMarkers(true, null);
        }
    }

    /**
     * Dividing by screen density turns pixels into density-independent units, which are compared
     * inclusively with the adsorb rate; e.g. 60 px at density 3 gives 20, which is near when the
     * rate is at least 20. A negative input, such as -1 from pixelDistance, is never near.
     */
    public final boolean isNear(double pixel) {
        if (pixel < 0) {
            return false;
        }
        rs.DepartureStoreUtils.logDebug(tag, "isNear--times=" + DepartureStore.getInstance().getAbsorbTimes() + "--rate="
                + rs.DepartureStoreUtils.getAdsorbRate());
        double ratePixel = pixel / DepartureStoreUtils.getScreenDensity(context);
        return ratePixel <= rs.DepartureStoreUtils.getAdsorbRate();
    }

    public void clearSelection() {
        if (!util.CollectionUtil.isEmpty(markerItems)) {
            for (departuremarker.RecommendDepartureMarker item : markerItems) {
                if (item.isAdded()) {
                    item.resetAbsorb();
                }
            }
        }
    }

    public void clearMarkers() {
        // With an empty list it returns early, so the map's touch rectangles are not reset here.
        if (util.CollectionUtil.isEmpty(markerItems)) {
            return;
        }

        for (departuremarker.RecommendDepartureMarker item : markerItems) {
            if (item != null) {
                item.remove();
            }
        }

        markerItems.clear();
        updateTouchRects();
    }

    public List<departuremarker.RecommendDepartureMarker> getMarkerItems() {
        return markerItems;
    }

    /**
     * Compares latitude and longitude exactly with Double.compare, so NaN matches NaN but 0.0 does
     * not match -0.0. Two nulls count as the same; a single null does not.
     */
    public final boolean isSamePoi(RpcPoi lastRecRpcPoi, RpcPoi crntRpcPoi) {
        if (lastRecRpcPoi != null && crntRpcPoi != null) {
            return (Double.compare(lastRecRpcPoi.base_info.lat, crntRpcPoi.base_info.lat) == 0) && (Double.compare(lastRecRpcPoi.base_info.lng, crntRpcPoi.base_info.lng) == 0);
        }
        return lastRecRpcPoi == crntRpcPoi;
    }

    public final void updateTouchRects() {
        touchRects.clear();
        if (!util.CollectionUtil.isEmpty(markerItems)) {
            for (departuremarker.RecommendDepartureMarker marker : markerItems) {
                if (marker != null && marker.isAdded()) {
                    touchRects.add(marker.getTouchRect());
                }
            }
        }

        // The list is sent to the map even when empty, so rectangles set on the map earlier
        // are replaced.
        if (map != null) {
            // The array is sized to the list, so toArray fills this array and no new one is made.
            final Rect[] itemRects = new Rect[touchRects.size()];
            map.setMarkerTouchRects(touchRects.toArray(itemRects));
        }
    }
}
