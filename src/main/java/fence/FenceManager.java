/*
 * Keeps the recommended fences shown on a map. Each fence is a FenceItem that owns a polygon for
 * its outline and a marker at its center, plus a FenceMarker that holds a normal and a selected
 * marker variant. addFences reconciles a fresh server list against the current fences list: it
 * reuses unchanged items, rebuilds changed or new ones and removes the rest from the map. The
 * selected fence is tracked both by object and by id. The other methods toggle visibility, look
 * fences up by id or by a point inside them, change the selection, and pass map clicks to the base
 * overlay.
 */
package fence;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import overlay.OverlayBase;
import helper.FenceTrace;
import helper.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import util.LogUtils;
import util.ScreenUtils;

public class FenceManager extends OverlayBase {
    public static final String TAG = "XFenceMarker";

    /**
     * Holds everything drawn for one fence; its map objects leave the map through remove(), and
     * setMarker swaps which marker is shown.
     */
    public static class FenceItem {
        public String fenceId;
        public String description;
        public String taskUuid;
        public LatLng center;
        public Polygon polygon;
        public Marker marker;
        public FenceMarker fenceMarker;

        public LatLng getCenter() {
            return center;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        public Marker getMarker() {
            return marker;
        }

        /**
         * The previously shown marker is removed from the map before the new one is stored, so
         * switching between the normal and selected variant leaves only one of them drawn.
         */
        public void setMarker(Marker marker) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public void setPolygon(Polygon polygon) {
            this.polygon = polygon;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public void setTaskUuid(String uuid) {
            taskUuid = uuid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public String getDescription() {
            return description;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public String getFenceId() {
            return fenceId;
        }

        public void setFenceMarker(FenceMarker marker) {
            this.fenceMarker = marker;
        }

        public FenceMarker getFenceMarker() {
            return fenceMarker;
        }

        public static String getFenceId(FenceItem item) {
            return item.fenceId;
        }

        /**
         * Takes the marker and polygon off the map but keeps the references, so the getters still
         * return them afterwards.
         */
        public void remove() {
            if (marker != null) {
                LogUtils.d(TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }

            if (polygon != null) {
                LogUtils.d(TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }
    }

    /**
     * Scales new markers and sets the first visibility of new polygons; setZoom only stores it and
     * does not touch fences already drawn.
     */
    public float zoom = 7.0f;
    public FenceItem selectedFence = null;
    /**
     * Survives rebuilds: addFences compares each incoming id against it to mark the selected fence
     * again, while selectedFence points at the current item object.
     */
    public String selectedFenceId;
    /**
     * Items in arrival order; addFences replaces the whole contents after each non-empty update.
     */
    public final List<FenceItem> fences = new ArrayList<FenceItem>();

    public FenceManager(Context context, OverlayParams params) {
        super(context, params);
        instance = this;
    }

    /** The fence manager of the map shown last, and the fence the departure lies in. */
    public static FenceManager instance;
    public com.sdk.poibase.model.poi.FenceInfo startFence;

    public static FenceManager getInstance() {
        return instance;
    }

    public void setStartFence(com.sdk.poibase.model.poi.FenceInfo startFence) {
        this.startFence = startFence;
    }

    public boolean hasFences() {
        return fences != null && fences.size() > 0;
    }

    /**
     * Only flips visibility and removes nothing, so hideFences followed by showFences brings back
     * the same map objects.
     */
    public void showFences() {
        if (hasFences()) {
            for (FenceItem fence : fences) {
                if (null != fence && null != fence.getPolygon()) {
                    fence.getPolygon().setVisible(true);
                }

                if (null != fence && null != fence.getMarker()) {
                    fence.getMarker().setVisible(true);
                }
            }
        }
    }

    public void hideFences() {
        if (hasFences()) {
            for (FenceItem fence : fences) {
                if (null != fence && null != fence.getPolygon()) {
                    fence.getPolygon().setVisible(false);
                }

                if (null != fence && null != fence.getMarker()) {
                    fence.getMarker().setVisible(false);
                }
            }
        }
    }

    public void addFences(List<HeatInfoResult.RecommendFence> recommendFences, OnFenceClickListener clickListener) {
        // A null or empty list returns at once, leaving the current fences and the selection
        // untouched.
        if (null != recommendFences && recommendFences.size() > 0) {
            List<FenceItem> itemList = new ArrayList<FenceItem>();
            StringBuilder taskUuid = new StringBuilder();
            StringBuilder fenceIds = new StringBuilder();

            for (final HeatInfoResult.RecommendFence recommendFence : recommendFences) {
                if (null == recommendFence) {
                    continue;
                }
                LogUtils.d(TAG, "showFenceMarkers fenceid=" + recommendFence.fenceID + " taskUuid="
                        + recommendFence.taskUuid);
                // Ids and uuids are appended with no separator and before any reuse check, so
                // fences "A" and "B" reach the trace as "AB"; only null entries are left out.
                taskUuid.append(recommendFence.taskUuid);
                fenceIds.append(recommendFence.fenceID);

                FenceItem item = findFence(recommendFence);
                if (item != null) {
                    if (isContentChanged(item, recommendFence)) {
                        LogUtils.d(TAG, "content changed remove fence and marker ");
                        // A changed fence is torn down here and then rebuilt below under the same
                        // id.
                        item.remove();
                        fences.remove(item);
                    } else {
                        LogUtils.d(TAG, "no content changed");
                        itemList.add(item);
                        // Taking the reused item out of fences keeps clearFences below from
                        // destroying its polygon and marker.
                        fences.remove(item);
                        continue;
                    }
                }

                final FenceItem outterItem = new FenceItem();
                outterItem.setFenceId(recommendFence.fenceID);
                outterItem.setTaskUuid(recommendFence.taskUuid);
                outterItem.setDescription(recommendFence.description);
                if (null != recommendFence.centerPoint) {
                    outterItem.setCenter(new LatLng(recommendFence.centerPoint.latitude, recommendFence.centerPoint.longitude));
                }

                boolean isSelectedFence = false;
                if (null != recommendFence.centerPoint) {
                    if (null != this.params && null != this.params.getMap()) {
                        FenceMarker marker = new FenceMarker.Builder()
                                .context(this.context)
                                .map(this.params.getMap())
                                .zoomScale(GeoUtils.getZoomScale(zoom))
                                .position(new LatLng(recommendFence.centerPoint.latitude,
                                        recommendFence.centerPoint.longitude))
                                .description(recommendFence.description)
                                .clickListener(new DidiMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        if (clickListener != null) {
                                            clickListener.onFenceClick(outterItem);
                                        }
                                        return false;
                                    }
                                }).build();

                        outterItem.setFenceMarker(marker);
                        // A fence counts as selected only when selectedFenceId is non-empty and
                        // equals its id, so after deselectFence sets it to "" no fence is selected
                        // again.
                        isSelectedFence = !TextUtils.isEmpty(selectedFenceId) ? TextUtils.equals(selectedFenceId,
                                recommendFence.fenceID) : false;

                        Marker shownMarker = isSelectedFence ? marker.getSelectedMarker() : marker.getNormalMarker();
                        if (isSelectedFence) {
                            // Assigned before clearFences runs; clearFences only compares
                            // selectedFence against the old items, so this new item stays
                            // selected.
                            selectedFence = outterItem;
                        }
                        if (null == shownMarker) {
                            LogUtils.w(TAG, "showFenceMarkers marker is null");
                            // Skipping here leaves the fence out of itemList, so it gets no
                            // polygon and is not kept.
                            continue;
                        }
                        outterItem.setMarker(shownMarker);
                    }
                }

                if (null != recommendFence.fenceVertexList && recommendFence.fenceVertexList.size() > 0) {
                    Polygon polygon = createPolygon(recommendFence.fenceVertexList);
                    LogUtils.d(TAG, "addFence fenceId= " + recommendFence.fenceID);
                    outterItem.setPolygon(polygon);

                    // createPolygon returns null when the context or map is missing, hence the
                    // null check before recoloring.
                    if (isSelectedFence && polygon != null) {
                        // update polygon's color
                        polygon.setFillColor(this.context.getResources().getColor(R.color.xmap_fence_bg_selected_color));
                        polygon.setStrokeColor(this.context.getResources().getColor(R.color.xmap_fence_selected_color));
                    }
                }
                itemList.add(outterItem);
            }
            FenceTrace.recordFences(taskUuid.toString(), fenceIds.toString());

            // Only fences that were absent from the new list are still in fences at this point, so
            // clearFences removes exactly those from the map before the new list is installed.
            clearFences();
            fences.addAll(itemList);
        }
    }

    @Override
    public boolean onMapClick(LatLng latLng, DidiMap map) {
        // collect points

        List<LatLng> points = new ArrayList<LatLng>();
        // A null click draws nothing but still returns true.
        if (latLng != null) {
            points.add(latLng); // add click point

            // add center points
            for (FenceItem fence : fences) {
                LatLng center = fence.getCenter();
                if (center != null) {
                    points.add(center);
                    // Each fence with a center adds two points: the center and the point
                    // GeoUtils.getSymmetricPoint derives from it and the click. With two such
                    // fences, drawOverlay receives five points.
                    points.add(GeoUtils.getSymmetricPoint(center, latLng));
                }
            }

            drawOverlay(points, map);
        }
        return true;
    }

    /**
     * Builds an outline in the unselected colors with a 1.5 dp stroke at z-index 70. It returns
     * null when there is no context, params or map.
     */
    public Polygon createPolygon(List<LatLng> points) {
        if (this.context == null || null == this.params || null == this.params.getMap()) {
            return null;
        }

        final PolygonOptions options = new PolygonOptions().points(points)
                .zIndex(70.0f)
                .fillColor(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color))
                .strokeWidth(ScreenUtils.dipToPixels(context, 1.5f))
                .strokeColor(context.getResources().getColor(R.color.xmap_fence_unselected_color));

        Polygon polygon = params.getMap().addPolygon(options);
        // Visibility starts from GeoUtils.getZoomScale of the stored zoom, the same value handed
        // to new markers.
        polygon.setVisible(GeoUtils.getZoomScale(this.zoom));

        return polygon;
    }

    /**
     * Matches by fenceId only, and the first item with that id wins. The argument is dereferenced,
     * so callers pass a non-null fence, as addFences does after skipping nulls.
     */
    public final FenceItem findFence(HeatInfoResult.RecommendFence recommendFence) {
        if (fences != null && fences.size() > 0) {
            for (FenceItem item : fences) {
                if (TextUtils.equals(item.getFenceId(), recommendFence.fenceID)) {
                    return item;
                }
            }
        }

        return null;
    }

    public void clearFences() {
        if (fences == null || fences.size() <= 0) {
            return;
        }

        // Locks the list while removing each item's map objects. fences.clear() below runs outside
        // the lock.
        synchronized (fences) {
            for (FenceItem item : fences) {
                if (null != item) {
                    LogUtils.d(TAG, "remove fenceand marker fenceId= " + FenceItem.getFenceId(item));

                    item.remove();

                    // Drops only the object reference; selectedFenceId is kept, so the next
                    // addFences can select the same fence again by id.
                    if (this.selectedFence != null && this.selectedFence == item) {
                        clearSelection();
                    }
                }
            }
        }

        fences.clear();
    }

    /**
     * Restores the unselected colors and the normal marker, then resets the selection. It expects
     * the selected item to have a FenceMarker, and skips the colors when it has no polygon.
     */
    public void deselectFence() {
        if (selectedFence != null) {
            if (selectedFence.getPolygon() != null) {
                selectedFence.getPolygon().setFillColor(
                        context.getResources().getColor(R.color.xmap_fence_bg_unselected_color));
                selectedFence.getPolygon().setStrokeColor(
                        context.getResources().getColor(R.color.xmap_fence_unselected_color));
            }

            selectedFence.setMarker(selectedFence.getFenceMarker().getNormalMarker());
        }
        selectedFence = null;
        selectedFenceId = "";
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Records the selection without changing any colors or markers. A null argument leaves the
     * previous selection in place.
     */
    public void selectFence(FenceItem selected) {
        if (null != selected) {
            this.selectedFence = selected;
            this.selectedFenceId = FenceItem.getFenceId(selected);
        }
    }

    /**
     * Judges visibility from the first item's marker alone; a first item without a marker reports
     * false.
     */
    public boolean isFirstFenceVisible() {
        if (hasFences()) {
            FenceItem first = fences.get(0);
            return first.getMarker() != null && first.getMarker().isVisible();
        }
        return false;
    }

    /**
     * True only when the ids match and the descriptions differ. For the same id with descriptions
     * "x" and "y" the fence is rebuilt, while a fence with new vertices or a new center but the
     * same description is reused as it is.
     */
    public final boolean isContentChanged(FenceItem item, HeatInfoResult.RecommendFence fence) {
        return item != null && fence != null && TextUtils.equals(FenceItem.getFenceId(item), fence.fenceID)
                && !TextUtils.equals(item.getDescription(), fence.description);
    }

    /**
     * Returns the first fence in list order whose polygon contains the point. Fences without a
     * polygon are never matched.
     */
    public FenceItem findFenceAt(LatLng latLng) {
        if (latLng != null && fences != null && fences.size() > 0) {
            for (FenceItem item : fences) {
                if (item != null && item.getPolygon() != null) {
                    if (GeoUtils.isPointInFence(latLng.latitude, latLng.longitude,
                            item.getPolygon().getPoints(), true)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drops the reference without restoring colors or the normal marker, unlike deselectFence.
     */
    public void clearSelection() {
        selectedFence = null;
    }

    /**
     * Receives the FenceItem whose marker was tapped, as wired up by addFences.
     */
    public interface OnFenceClickListener {
        void onFenceClick(FenceItem clickedFence);
    }
}
