/*
 * Builds parameter maps for two Omega events, map_vio_link_sw and map_six_five_vio_link_sw. Both
 * events add the address POI id and the user's current coordinates when an order is given. The
 * first event also sends search id, line type and a numeric scene code from toPageCode. The second
 * event sends a map kind. Each method builds a fresh HashMap and hands it to trackEvent.
 */
package tracking;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;

import java.util.HashMap;
import java.util.Map;

import orderinfo.OrderInfo;
import position.LocationUtil;

/**
 * 打点记录来源场景
 * Omega: map_vio_link_sw, map_six_five_vio_link_sw
 */
public class VioLinkTracker {

    /**
     * Scene code, search id and line type are always put, even when null. With an order, the order
     * id follows, and so does each nested value whose holder object is not null.
     */
    public static void trackVioLink(String sence, String searchId, OrderInfo order, String lineType) {
        Map<String, Object> params = new HashMap<>();
        params.put("search_id", searchId);
        params.put("line_type", lineType);
        params.put("sence", toPageCode(sence));

        if (order != null) {
            //追加参数
            params.put("order_id", order.orderId);

            ParkLineParam parkLineParam = order.parkLineParam;
            if (parkLineParam != null) {
                RpcPoiBaseInfo address = parkLineParam.address;
                if (address != null) {
                    params.put("poi_id", address.poi_id);
                }
            }
            // Coordinates are added only when the order carries a context and LocationUtil returns
            // a point for it; otherwise the event goes out without them.
            Context context = order.mContext;
            if (context != null) {
                LatLng latLng = LocationUtil.getLatLng(context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }

            params.put("order_id", order.orderId);
        }
        trackEvent("map_vio_link_sw", params);
    }

    /**
     * With a null order the event is still sent, carrying an empty map.
     */
    public static void trackSixFiveVioLink(String sence, String searchId, OrderInfo order) {
        Map<String, Object> params = new HashMap<>();
        if (order != null) {
            ParkLineParam parkLineParam = order.parkLineParam;
            if (parkLineParam != null) {
                RpcPoiBaseInfo address = parkLineParam.address;
                if (address != null) {
                    params.put("poi_id", address.poi_id);
                }
            }
            Context context = order.mContext;
            if (context != null) {
                LatLng latLng = LocationUtil.getLatLng(context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
            // map_kind is the string "1" when the order's isV6XMin flag is set, otherwise "2".
            params.put("map_kind", order.isV6XMin ? "1" : "2");
        }
        trackEvent("map_six_five_vio_link_sw", params);
    }

    // 将页面名转换为打点用的场景编号，未知页面返回 -1
    public static int toPageCode(String sence) {
        // A null sence throws NullPointerException from the string switch. Matching is exact and
        // case-sensitive, so "main_page" gives 1, "passenger_share_track_page" gives 3 and
        // "MAIN_PAGE" falls through to -1.
        switch (sence) {
            case "main_page":
                return 1;

            case "wait_rsp_page":
                return 2;

            case "departure_confirm_page":
                return 4;

            case "passenger_share_track_page":
                return 3;
        }

        return -1;
    }

    /**
     * Single point where both events reach Omega, with key and map passed straight through.
     */
    public static void trackEvent(String key, Map<String, Object> params) {
        Omega.trackEvent(key, params);
    }
}
