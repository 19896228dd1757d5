/*
 * Builds and sends Omega analytics events for the recommended drop-off map page and the suggestion
 * page's tips bar. Every method is a stateless companion function that fills a fresh HashMap and
 * passes it to Omega.trackEvent under a fixed event name. Null strings are reported as empty
 * strings, so every listed key for the event is present, apart from the conditional page_id. The
 * methods share no state and need no call order.
 */
package pd0

import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.PoiSelectParam

//推荐目的地地图页的埋点
class DropoffMapTracker {
    /**
     * Members live on the companion object, so callers use them as DropoffMapTracker.trackX(...)
     * without an instance.
     */
    companion object {

        //地图页类型：拖动
        val DROPOFF_MAP_PAGE_TYPE_DRAG = 3

        //地图页类型：点选
        val DROPOFF_MAP_PAGE_TYPE_POINT = 2

        //进入推荐目的地地图页
        fun trackPageEnter(param: PoiSelectParam<*, *>) {
            val params = HashMap<String, Any>()
            // Reads the uid through the callback's getter; if the callback or the uid is null,
            // passenger_id is sent as an empty string.
            params["passenger_id"] = param.getUserInfoCallback?.getUid() ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_en", params)
        }

        //推荐目的地地图页的点选poi
        fun trackSelectPoiClick(
            param: PoiSelectParam<*, *>,
            dropoffMapPageType: Int,  //地图页的类型
            clickType: Int,    //点选类型
            poiId: String?,
            poiName: String?,
            query: String?,
            searchId: String?
        ) {
            val params = HashMap<String, Any>()
            params["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            // The two companion constants give 3 for drag and 2 for point selection, but any Int
            // passed here is sent unchecked.
            params["dropoff_map_page_type"] = dropoffMapPageType
            params["click_type"] = clickType
            params["poi_id"] = poiId ?: ""
            params["poi_name"] = poiName ?: ""
            params["query"] = query ?: ""
            params["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_poi_ck", params)
        }

        //推荐目的地地图页的下车点确认
        fun trackDropoffConfirm(
            param: PoiSelectParam<*, *>,
            dropoffMapPageType: Int,  //地图页的类型
            poiId: String?,
            poiName: String?,
            dropoffId: String,
            dropoffName: String,
            searchId: String?
        ) {
            val params = HashMap<String, Any>()
            params["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            params["dropoff_map_page_type"] = dropoffMapPageType
            params["poi_id"] = poiId ?: ""
            params["poi_name"] = poiName ?: ""
            // dropoffId and dropoffName are non-null parameters, so they go into the map without a
            // fallback.
            params["dropoff_id"] = dropoffId
            params["dropoff_name"] = dropoffName
            params["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_confirm_ck", params)
        }

        //推荐目的地地图页的下车点移动
        fun trackDropoffMove(
            param: PoiSelectParam<*, *>,
            pinCurrentDropoffId: String?,
            pinCurrentDropoffName: String?,
            currentCardOptNum: String?,
            moveReason: String?,
            absorbType: String?,
            searchId: String?
        ) {
            val params = HashMap<String, Any>()
            params["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            // Only the move event sends caller_id, taken from the select parameter with an
            // empty-string fallback.
            params["caller_id"] = param.callerId ?: ""

            //点位移动相关的下车点数据
            params["pin_current_dropoff_id"] = pinCurrentDropoffId ?: ""
            params["pin_current_dropoff_name"] = pinCurrentDropoffName ?: ""
            params["current_card_opt_num"] = currentCardOptNum ?: ""
            params["move_reason"] = moveReason ?: ""
            params["absorb_type"] = absorbType ?: ""

            params["searchid"] = searchId ?: ""

            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_move_ck", params)
        }

        //sug页tips栏的点击
        fun trackSuggestTipsClick(param: PoiSelectParam<*, *>, searchId: String?) {
            val params = HashMap<String, Any>()
            // Only address types 1, 2 and 5 set page_id; for any other value, for example 3, the
            // key is left out rather than sent empty.
            when (param.addressType) {
                1 -> params["page_id"] = "indvpickup"
                2 -> params["page_id"] = "indvdestination"
                5 ->                        //途经点
                    params["page_id"] = "waypoint"
            }
            params["entrance_page_id"] = param.entrancePageId ?: ""
            // The key is spelled passager_id here, unlike passenger_id in the map-page events, so
            // renaming it changes the field that gets reported.
            params["passager_id"] = param.getUserInfoCallback?.uid ?: ""
            params["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_sug_tipsbar_ck", params)
        }

        //sug页tips栏的展示
        fun trackSuggestTipsSwitch(param: PoiSelectParam<*, *>,
                                   searchId: String?,
                                   isHaveSearchButton: Boolean) {
            val params = HashMap<String, Any>()
            // Uses the same addressType-to-page_id mapping as the tips-bar click event, so both
            // events tag pages the same way.
            when (param.addressType) {
                1 -> params["page_id"] = "indvpickup"
                2 -> params["page_id"] = "indvdestination"
                5 ->                        //途经点
                    params["page_id"] = "waypoint"
            }

            params["entrance_page_id"] = param.entrancePageId ?: ""
            params["passager_id"] = param.getUserInfoCallback?.uid ?: ""
            // The Boolean is reported as the integer 1 or 0.
            params["is_have_search_button"] = if (isHaveSearchButton) 1 else 0
            params["searchid"] = searchId ?: ""

            Omega.trackEvent("map_wyc_sug_tipsbar_sw", params)

        }

        //退出推荐目的地地图页，时长以秒上报
        fun trackPageExit(param: PoiSelectParam<*, *>?, pubPageDuration: Long) {
            val params = HashMap<String, Any>()
            // Only this method accepts a null param; in that case passenger_id is an empty string.
            params["passenger_id"] = param?.getUserInfoCallback?.uid ?: ""
            // Dividing by 1000.0f yields a Float; an input of 2500 is reported as 2.5.
            params["pub_page_duration"] = pubPageDuration / 1000.0f
            Omega.trackEvent("map_wyc_select_dropoff_map_page_ex", params)
        }
    }
}
