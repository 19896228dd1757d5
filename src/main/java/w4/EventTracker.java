/*
 * Reports card and picker interactions to Omega analytics through static helpers. Each public
 * method picks a fixed event name and passes its arguments to one of four builders. Welcome cards
 * go through trackCardEvent, function cards through trackFunctionCard, communicate cards through
 * trackCommunicateCard and double rollers through trackDoubleRollerPick. trackFunctionCardConfirm
 * builds its own map instead. Each call fills a fresh HashMap and calls Omega.trackEvent, and no
 * state is kept between calls.
 */
package w4;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {


    public static void trackWelcomeCardExit(q4.CardSceneInfo sceneInfo) {
        trackCardEvent("map_welcome_card_exit_ck", sceneInfo);
    }

    public static void trackWelcomeCardConfirm(q4.CardSceneInfo sceneInfo) {
        trackCardEvent("map_welcome_card_confirm_ck", sceneInfo);
    }

    public static void trackWelcomeCardSwitch(q4.CardSceneInfo sceneInfo) {
        trackCardEvent("map_welcome_card_sw", sceneInfo);
    }

    public static void trackFunctionCardExit(q4.CardSceneInfo sceneInfo, int style) {
        trackFunctionCard("map_function_card_exit_ck", sceneInfo, style);
    }

    public static void trackFunctionCardSwitch(q4.CardSceneInfo sceneInfo, int style) {
        trackFunctionCard("map_function_card_sw", sceneInfo, style);
    }

    public static void trackFunctionCardBack(q4.CardSceneInfo sceneInfo, int style) {
        trackFunctionCard("map_function_card_back_ck", sceneInfo, style);
    }

    /**
     * Builds its own map rather than calling trackFunctionCard so it can add is_change, sent as
     * the string "1" or "0"; the other keys match trackFunctionCard.
     */
    public static void trackFunctionCardConfirm(q4.CardSceneInfo sceneInfo, boolean isChange, int style) {
        Map<String, Object> params = new HashMap<>();
        if (sceneInfo != null) {
            params.put("search_id", sceneInfo.search_id);
            params.put("city_id", sceneInfo.city_Id);
            params.put("poi_id", sceneInfo.poi_id);
        }
        params.put("is_change", isChange ? "1" : "0");
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", style);
        Omega.trackEvent("map_function_card_confirm_ck", params);
    }

    public static void trackCommunicateCardExit(String content, int style, o4.SceneParams sceneParams) {
        trackCommunicateCard("map_communicate_card_exit_ck", content, style, sceneParams);
    }

    public static void trackCommunicateCardSwitch(String content, int style, o4.SceneParams sceneParams) {
        trackCommunicateCard("map_communicate_card_sw", content, style, sceneParams);
    }

    public static void trackCommunicateCardConfirm(String content, int style, o4.SceneParams sceneParams) {
        trackCommunicateCard("map_communicate_card_confirm_ck", content, style, sceneParams);
    }

    public static void trackCommunicateCardPassiveClose(String content, int style, o4.SceneParams sceneParams) {
        trackCommunicateCard("map_communicate_card_passive_close", content, style, sceneParams);
    }

    public static void trackDoubleRollerCancel(String from, String refer) {
        trackDoubleRollerPick("map_didisix_doubleroller_cancel_ck", from, refer);
    }

    public static void trackDoubleRollerSwitch(String from, String refer) {
        trackDoubleRollerPick("map_didisix_double_roller_sw", from, refer);
    }

    public static void trackDoubleRollerConfirm(String from, String refer) {
        trackDoubleRollerPick("map_didisix_doubleroller_confirm_ck", from, refer);
    }

    public static void trackDoubleRollerNotInArea(String from, String refer) {
        trackDoubleRollerPick("map_didisix_doubleroller_notinthisarea_ck", from, refer);
    }

    /**
     * @param eName  埋点名称
     * @param from   入口页面id
     * @param refers 页面id
     */
    private static void trackDoubleRollerPick(String eName, String from, String refers) {
        // Only the two page ids are sent and no time_mark is added; null arguments are stored as
        // null values, which HashMap permits.
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", from);
        params.put("page_id", refers);
        Omega.trackEvent(eName, params);
    }

    /**
     * A null sceneInfo drops search_id, city_id and poi_id, leaving only time_mark, which holds
     * the current epoch milliseconds.
     */
    public static void trackCardEvent(String eName, q4.CardSceneInfo sceneInfo) {
        Map<String, Object> params = new HashMap<>();
        if (sceneInfo != null) {
            params.put("search_id", sceneInfo.search_id);
            params.put("city_id", sceneInfo.city_Id);
            params.put("poi_id", sceneInfo.poi_id);
        }
        params.put("time_mark", System.currentTimeMillis());
        Omega.trackEvent(eName, params);
    }

    /**
     * Sends the same fields as trackCardEvent plus card_style, the caller's style integer.
     */
    public static void trackFunctionCard(String eName, q4.CardSceneInfo sceneInfo, int style) {
        Map<String, Object> params = new HashMap<>();
        if (sceneInfo != null) {
            params.put("search_id", sceneInfo.search_id);
            params.put("city_id", sceneInfo.city_Id);
            params.put("poi_id", sceneInfo.poi_id);
        }
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", style);
        Omega.trackEvent(eName, params);
    }

    /**
     * Unlike the card builders, this sends no time_mark; content and card_style are always put,
     * while the other keys depend on what sceneParams holds.
     */
    private static void trackCommunicateCard(String eName, String content, int style, o4.SceneParams sceneParams) {
        Map<String, Object> params = new HashMap<>();
        if (sceneParams != null) {
            // search_id needs both sceneInfo and its search result to be non-null; poi_id further
            // needs hasBaseInfo() to return true.
            if (sceneParams.sceneInfo != null && sceneParams.sceneInfo.getSearchResult() != null) {
                params.put("search_id", sceneParams.sceneInfo.getSearchResult().searchId);
                if (sceneParams.sceneInfo.getSearchResult().hasBaseInfo()) {
                    params.put("poi_id", sceneParams.sceneInfo.getSearchResult().base_info.poi_id);
                }
            }

            // User coordinates are added only when a context is given and v4.LocationUtils returns
            // a non-null position; otherwise the event goes out without them.
            if (sceneParams.context != null) {
                LatLng latLng = v4.LocationUtils.getCurrentLatLng(sceneParams.context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
        }
        params.put("content", content);
        params.put("card_style", style);
        Omega.trackEvent(eName, params);
    }

}
