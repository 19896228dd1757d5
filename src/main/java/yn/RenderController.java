/*
 * Draws dynamic-price labels as markers on an XMaprouterView and keeps them in step with each new
 * label list. addDynamicPriceMarkers moves the current markers into oldMarkers and rebuilds
 * markers. For each label it either moves a matching old marker or creates a new one, then removes
 * from the map every old marker left unmatched. removeMarkers and clear take every marker off the
 * map. No method locks, so calls are expected on a single thread.
 */
package yn;

import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult.DynamicPriceLabel;

import java.util.ArrayList;
import java.util.Iterator;

import m8.Logger;

/**
 * 动态定价
 */
public class RenderController {
    public static final String TAG = "RenderController";
    /**
     * 动态定价图片的zindex
     */
    public static final int Z_INDEX_DYNAMIC_PRICE = 10;

    /**
     * Pairs a label with the marker drawn for it; the label's title and colour level decide later
     * reuse.
     */
    public static class MarkerHolder {
        public DynamicPriceLabel label;
        public Marker marker;
    }

    /**
     * Markers currently on the map, as left by the last add or remove call.
     */
    public final ArrayList<MarkerHolder> markers = new ArrayList<>();
    /**
     * Scratch list used only inside addDynamicPriceMarkers; it is emptied again before that method
     * returns.
     */
    public final ArrayList<MarkerHolder> oldMarkers = new ArrayList<>();


    /**
     * 移除大头针
     */
    public void removeMarkers(XMaprouterView hotMapView) {
        if (hotMapView == null) {
            return;
        }
        if (markers == null || markers.size() == 0) {
            return;
        }
        for (MarkerHolder markerHolder : markers) {
            if (markerHolder == null || markerHolder.marker == null) {
                continue;
            }
            markerHolder.marker.remove();
        }
        // Clearing after removal means a later reuse pass never picks up a marker already taken
        // off the map.
        markers.clear();
    }

    /**
     * 寻找可复用的老marker
     */
    public final MarkerHolder findOldMarker(DynamicPriceLabel label) {
        // A label without a title never matches, so it always gets a new marker.
        if (label == null || TextUtils.isEmpty(label.title)) return null;
        if (oldMarkers == null || oldMarkers.size() == 0) return null;
        Iterator<MarkerHolder> iterator = oldMarkers.iterator();
        while (iterator.hasNext()) {
            MarkerHolder holder = iterator.next();
            if (holder == null) continue;
            if (holder.marker == null || holder.label == null) continue;
            if (TextUtils.isEmpty(holder.label.title)) continue;
            // Title and colour level must both match; location is not compared. For example, an
            // old "A"/level 2 marker is reused for a new "A"/level 2 label anywhere on the map,
            // but not for "A"/level 3.
            if (holder.label.title.equals(label.title) && holder.label.bgColorLevel == label.bgColorLevel) {
                //找到了
                iterator.remove();
                return holder;
            }
        }
        return null;
    }

    /**
     * 添加标记
     */
    public void addDynamicPriceMarkers(XMaprouterView hotMapView, ArrayList<DynamicPriceLabel> labels) {
        if (hotMapView == null) {
            Logger.error(TAG, "addDynamicPriceMarkers failed for hotMapView is null");
            return;
        }
        // An empty or null list means no prices to show, so all existing markers are removed.
        if (labels == null || labels.size() == 0) {
            Logger.warn(TAG, "addDynamicPriceMarkers failed for labels is null");
            removeMarkers(hotMapView);
            return;
        }
        //搞两张列表
        oldMarkers.clear();
        // Current markers become reuse candidates; markers is then rebuilt from this call's labels
        // only.
        oldMarkers.addAll(markers);
        markers.clear();

        for (int index = 0; index < labels.size(); index++) {
            DynamicPriceLabel label = labels.get(index);
            /**
             * 没有经纬度的label直接跳过
             */
            if (label == null || label.location == null) {
                continue;
            }

            MarkerHolder oldMarker = findOldMarker(label);
            //如果都存在  就重复利用
            if (oldMarker != null && oldMarker.marker != null && oldMarker.label != null) {
                // The holder keeps its earlier label object; only the position comes from the new
                // label, since title and level already match.
                oldMarker.marker.setPosition(new LatLng(label.location.latitude, label.location.longitude));
                //需要更新的地方: 坐标、锚点和zindex
                oldMarker.marker.setAnchor(0.5f, 0.5f);
                oldMarker.marker.setZIndex(Z_INDEX_DYNAMIC_PRICE);
                markers.add(oldMarker);
            } else {
                //那就直接创建
                Marker marker = hotMapView.addDynamicPriceMarker(label.bgColorLevel, label.title, label.location);
                // If the view cannot create a marker, the label is dropped for this round.
                if (marker == null) continue;
                MarkerHolder holder = new MarkerHolder();
                holder.label = label;
                holder.marker = marker;
                markers.add(holder);
            }
        }

        //移除没用的
        if (oldMarkers.size() > 0) {
            // These old markers matched no label in this round, so they are taken off the map.
            for (MarkerHolder holder : oldMarkers) {
                if (holder == null || holder.marker == null) continue;
                holder.marker.remove();
            }
            oldMarkers.clear();
        }
    }

    public void clear(XMaprouterView hotMapView) {
        removeMarkers(hotMapView);
    }

}
