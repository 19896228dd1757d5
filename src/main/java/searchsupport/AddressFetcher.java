package searchsupport;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** The address of a point the pin was left at, when the pin could not get one. */
public final class AddressFetcher {
    private AddressFetcher() {
    }

    /**
     * The suggested place when the point is its position; otherwise a place at the point with no
     * name, so the card still shows where the pin stands.
     */
    public static CommonAddressResult fetchAddress(Context context, boolean isDrag, LatLng latLng, String op, RpcPoi sugRecPoi) {
        RpcPoi poi = sugRecPoi;
        if (poi == null || !poi.isBaseInfoValid() || poi.base_info.lat != latLng.latitude || poi.base_info.lng != latLng.longitude) {
            RpcPoiBaseInfo info = new RpcPoiBaseInfo();
            info.lat = latLng.latitude;
            info.lng = latLng.longitude;
            info.displayname = "";
            poi = new RpcPoi(info);
        }
        CommonAddressResult result = new CommonAddressResult(poi, null);
        result.setClickType(op);
        result.setRequestSource(isDrag ? "drag" : "none");
        return result;
    }
}
