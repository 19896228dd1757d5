/*
 * Returns the stored POI's own position instead of the given coordinate when the coordinate type
 * differs from the one fixed at construction and LatLngUtils judges the two points nearby.
 * Otherwise the input comes back unchanged, including when poi is null.
 */
package tr;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

import solmelio.LatLngUtils;

/**
 * 坐标纠偏器
 */
public class PoiLatLngCorrector {
    public RpcPoi poi;
    //坐标类型
    public int type;

    public PoiLatLngCorrector(int type, RpcPoi poi) {
        this.poi = poi;
        this.type = type;
    }

    public LatLng correctLatLng(LatLng latLngDest, int type){
        //当且仅当坐标类型不同，并且原始POI坐标与传入坐标相近的时候，才返回POI坐标
        if(poi!=null && this.type != type && LatLngUtils.isNearbyLatLng(
                new LatLng(poi.base_info.lat, poi.base_info.lng), latLngDest)) {
            return new LatLng(poi.base_info.lat, poi.base_info.lng);
        }
        return latLngDest;
    }
}
