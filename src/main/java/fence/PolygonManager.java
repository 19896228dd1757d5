/*
 * Keeps a list of map polygons, each keyed by a type and a tag, on the map from the map provider.
 * addPolygon puts a polygon on the map and records it, first removing any entry with the same type
 * and tag, so a repeat call replaces rather than duplicates. removePolygon and onDestroy take
 * polygons off the map as well as out of the list. fitBounds uses getWaitFences to pick the
 * waiting fences and zooms the map so that they fit, balanced around a given center point.
 */
package fence;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;

import maputil.MapUtils;

import java.util.ArrayList;
import java.util.List;

import mapmanager.BaseMapManager;
import maplog.MapLog;

/**
 * 当单子存在等待上车 和 工作中时，作为地图地理围栏增加到地图上
 */
public class PolygonManager extends BaseMapManager {

    public static final String TAG = "XAllDispatchMarker";
    // 工作中
    public static final int TYPE_WORK_FENCE = 10;
    // 等待上车
    public static final int TYPE_WAIT_FENCE = 20;
    public static final int TYPE_NORMAL_FENCE = 0;

    /**
     * One recorded polygon with the tag and type it was added under; findPolygon matches on both
     * fields.
     */
    public static class PolygonEntry {
        public String tag;
        public Polygon polygon;
        public int type;

        /**
         * An entry counts only when it and its polygon are non-null; callers skip others before
         * touching polygon.
         */
        public static boolean isValid(PolygonEntry polygonEntry) {
            if (polygonEntry == null || polygonEntry.polygon == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * State shared by every method here; entries are added only after the map returned a non-null
     * polygon.
     */
    public final ArrayList<PolygonEntry> polygons = new ArrayList<PolygonEntry>();

    public PolygonManager(Context context, BaseMapManager.MapProvider params) {
        super(context, params);
    }

    public void onDestroy() {
        MapLog.d(TAG, "onDestroy");
        if (polygons == null || polygons.size() <= 0) {
            return;
        }
        for (PolygonEntry entry : polygons) {
            if (!PolygonEntry.isValid(entry)) {
                continue;
            }
            // Each polygon is taken off the map before the list is cleared, so no map object is
            // left without an entry.
            entry.polygon.remove();
        }
        polygons.clear();
    }

    /**
     * 保证地图包围所有等待上车围栏
     *
     * @param centerPoint 中心点
     * @param map         地图
     * @return 是否进行了缩放
     */
    @Override
    public boolean fitBounds(LatLng centerPoint, DidiMap map) {
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        // This local list hides the field; it can be empty when no fence has the waiting type.
        List<Polygon> polygons = getWaitFences();
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        List<LatLng> points = new ArrayList<LatLng>();

        //用四个点覆盖所有围栏：东北角和西南角，以及它们关于中心点的对称点
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Polygon polygon : polygons) {
            if (polygon == null) {
                continue;
            }
            builder.include(polygon.getPoints());
        }
        LatLngBounds bounds = builder.build();
        points.add(bounds.northeast);
        points.add(bounds.southwest);
        // Adding the corners mirrored about centerPoint makes the point set reach equally far on
        // each side of the center.
        points.add(MapUtils.symmetricPoint(bounds.northeast, centerPoint));
        points.add(MapUtils.symmetricPoint(bounds.southwest, centerPoint));
        zoomToPoints(points, map);
        return true;
    }

    //0-普通围栏、10-工作中、20-等待上车

    public boolean addPolygon(int type, String tag, PolygonOptions polygonOptions) {
        MapLog.d(TAG, "addPolygon tag= " + tag + " options=" + polygonOptions);

        // A null or empty tag is refused, so entries stored here always have a tag to match on.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (polygonOptions == null) {
            return false;
        }
        if (mapProvider == null || mapProvider.getMap() == null) {
            return false;
        }
        // 查找是否已经存在，给以删除
        PolygonEntry entry = findPolygon(type, tag);
        if (PolygonEntry.isValid(entry)) {
            MapLog.d(TAG, "remove first");
            // The old polygon leaves the map and the list before the new one is created.
            entry.polygon.remove();
            polygons.remove(entry);
        }
        MapLog.d(TAG, "addPolygon for new");
        entry = createEntry(type, tag, mapProvider.getMap().addPolygon(polygonOptions));
        // If the map returns no polygon, nothing is stored and false is returned; any old entry
        // for this key is already gone.
        if (entry.polygon == null) {
            MapLog.d(TAG, "addPolygon failed for sdk error");
            return false;
        }
        polygons.add(entry);
        return true;
    }

    public final List<Polygon> getWaitFences() {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        List<Polygon> polygons = new ArrayList<Polygon>();
        for (PolygonEntry entry : this.polygons) {
            if (!PolygonEntry.isValid(entry)) {
                continue;
            }
            // Only waiting fences count; work and normal fences are left out of fitBounds.
            if (entry.type != TYPE_WAIT_FENCE) {
                continue;
            }
            polygons.add(entry.polygon);
        }
        return polygons;
    }

    /**
     * Only builds the entry; the caller decides whether to store it.
     */
    public final PolygonEntry createEntry(int type, String tag, Polygon polygon) {
        PolygonEntry entry = new PolygonEntry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }

    public boolean removePolygon(int type, String tag) {
        MapLog.d(TAG, "removePolygon tag= " + tag + "type=" + type);

        PolygonEntry entry = findPolygon(type, tag);
        // Returns false when no entry with this type and tag has a polygon.
        if (PolygonEntry.isValid(entry)) {
            polygons.remove(entry);
            entry.polygon.remove();
            return true;
        }
        return false;
    }

    public final PolygonEntry findPolygon(int type, String tag) {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        for (PolygonEntry entry : polygons) {
            if (!PolygonEntry.isValid(entry)) {
                continue;
            }
            if (type != entry.type) {
                continue;
            }
            // TextUtils.equals treats two null tags as equal.
            if (!TextUtils.equals(tag, entry.tag)) {
                continue;
            }
            return entry;
        }
        return null;
    }
}
