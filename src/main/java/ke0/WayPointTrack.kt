/*
 * Builds analytics payloads for the waypoint selection page and sends each one through
 * Omega.trackEvent under a fixed event name. Every function is stateless: it makes a fresh
 * HashMap, fills the caller and entrance keys from PoiSelectParam, adds the fields for its event,
 * and sends the map at once. Every function that takes a PoiSelectParam sends nothing when it is
 * null, while the four halfway functions take no param and always send. The functions share only
 * the string constants, so they can be called in any order.
 */
package ke0

import android.text.TextUtils

import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.common.RpcCommonPoi

import app.annotation.PublicApi

import tu.CollectionUtils as CollectionUtil

/**
 * Holds no mutable state, so the functions can be called from anywhere through the single object
 * instance.
 */
object WayPointTrack {
    private const val TAG = "WayPointTrackV6"

    // omg打点id
    private const val PAGE_ID = "waypoint"

    /**
     * Unlike most of its siblings this builds a HashMap<String, Any?>, so a null searchId is
     * stored as a null value rather than being rejected.
     */
    @PublicApi
    @JvmStatic
    fun trackQueryInputClick(param: PoiSelectParam<*, *>?, query: String, searchId: String?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["query"] = query
            map["searchid"] = searchId
            map["page_id"] = PAGE_ID
            // addressType 2 is reported as 0 and any other value as 1; for example addressType 1
            // gives location_type 1. The same mapping is repeated in every event that sends
            // location_type.
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqryinput_ck", map)
        }
    }

    /**
     * Sends only the identifying keys, with no query or location_type.
     */
    fun trackBackClick(param: PoiSelectParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toback_ck", map)
        }
    }

    fun trackCitySearch(param: PoiSelectParam<*, *>?, query: String?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            // The map's value type is non-null Any, so a null query is stored as an empty string.
            map["query"] = query ?: ""
            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqrycity_ck", map)
        }
    }

    /**
     * display_name is always the literal "home". The address, id and coordinates are added only
     * for a non-null poi, so a null poi still sends the event with the name alone.
     */
    fun trackHomeClick(param: PoiSelectParam<*, *>?, poi: RpcCommonPoi?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["display_name"] = "home"
            if (poi != null) {
                map["display_address"] = poi.address
                map["poi_id"] = poi.poi_id
                map["poi_lng"] = poi.longitude
                map["poi_lat"] = poi.latitude
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", map)
        }
    }

    /**
     * Builds the same payload as trackHomeClick, but display_name is "company" and the event name
     * differs.
     */
    fun trackCompanyClick(param: PoiSelectParam<*, *>?, poi: RpcCommonPoi?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["display_name"] = "company"
            if (poi != null) {
                map["display_address"] = poi.address
                map["poi_id"] = poi.poi_id
                map["poi_lng"] = poi.longitude
                map["poi_lat"] = poi.latitude
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_towkaddr_ck", map)
        }
    }

    /**
     * rank and rankSub are copied as given, with no range check, and chooseTime is sent unchanged.
     */
    fun trackSuggestClick(param: PoiSelectParam<*, *>?, rank: Int, rankSub: Int, chooseTime: Long, query: String?, poi: RpcPoi?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            if (poi != null) {
                // The name, address, id, coordinates and searchid are all gated together, so a poi
                // with invalid base info also leaves out searchid.
                if (poi.isBaseInfoValid()) {
                    map["display_name"] = poi.base_info.displayname
                    map["display_address"] = poi.base_info.address
                    map["poi_id"] = poi.base_info.poi_id
                    map["poi_lat"] = poi.base_info.lat
                    map["poi_lng"] = poi.base_info.lng
                    map["searchid"] = poi.searchId
                    // Only the first tag's name is sent, even when poi_tag holds several entries.
                    if (!CollectionUtil.isEmpty(poi.base_info.poi_tag)) {
                        map["tag_name"] = poi.base_info.poi_tag[0].name
                    }
                }
                // Checked separately from base info validity, so is_dropoff_confirm can appear
                // even when the base fields are missing.
                if (poi.extend_info != null) {
                    map["is_dropoff_confirm"] = poi.extend_info.enableEnterConfirmDropOffPage
                }
            }
            // Null and empty queries both become "", so the !! is reached only for a non-empty
            // string.
            map["query"] = if (TextUtils.isEmpty(query)) "" else query!!
            map["rank"] = rank
            map["rank_sub"] = rankSub
            // The srctag value separates this suggestion-list event from trackRecommendClick,
            // which sends "ud_recent".
            map["srctag"] = "autocomplete"
            map["choose_time"] = chooseTime
            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            StringBuilder().append("didisix_destconfirm_tosuglst_ck: ").append(map)
            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", map)
        }
    }

    /**
     * Differs from trackSuggestClick: there is no query or rank_sub, and srctag is "ud_recent".
     */
    fun trackRecommendClick(param: PoiSelectParam<*, *>?, rank: Int, chooseTime: Long, poi: RpcPoi?) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            // base_info is checked for null before isBaseInfoValid is called, so a poi without
            // base info adds neither the base fields nor is_dropoff_confirm.
            if (poi != null && poi.base_info != null) {
                if (poi.isBaseInfoValid()) {
                    map["display_name"] = poi.base_info.displayname
                    map["display_address"] = poi.base_info.address
                    map["poi_id"] = poi.base_info.poi_id
                    map["poi_lat"] = poi.base_info.lat
                    map["poi_lng"] = poi.base_info.lng
                    map["searchid"] = poi.searchId
                    if (!CollectionUtil.isEmpty(poi.base_info.poi_tag)) {
                        map["tag_name"] = poi.base_info.poi_tag[0].name
                    }
                }
                if (poi.extend_info != null) {
                    map["is_dropoff_confirm"] = poi.extend_info.enableEnterConfirmDropOffPage
                }
            }
            map["rank"] = rank
            map["choose_time"] = chooseTime
            map["srctag"] = "ud_recent"
            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            StringBuilder().append("didisix_destconfirm_torecomlst_ck: ").append(map)
            Omega.trackEvent("didisix_destconfirm_torecomlst_ck", map)
        }
    }

    /**
     * Sends only the identifying keys, page_id and location_type.
     */
    fun trackClearClick(param: PoiSelectParam<*, *>?, query: String?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toclear_ck", map)
        }
    }

    /**
     * Sent when the page is shown, with only the identifying keys.
     */
    fun trackDestConfirmShow(param: PoiSelectParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_sw", map)
        }
    }

    /**
     * Each endpoint's coordinates are added independently. If only `to` is valid, the event
     * carries to_lat and to_lng but no from keys.
     */
    fun trackDestPairQuit(param: PoiSelectParam<*, *>?, from: RpcPoi?, to: RpcPoi?) {
        if (param != null) {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            if (from != null && from.isBaseInfoValid()) {
                map["from_lat"] = from.base_info.lat
                map["from_lng"] = from.base_info.lng
            }
            if (to != null && to.isBaseInfoValid()) {
                map["to_lat"] = to.base_info.lat
                map["to_lng"] = to.base_info.lng
            }
            // query comes from the param itself, not from an argument.
            map["query"] = param.query
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_quit", map)
        }
    }

    /**
     * The three halfway popup and entrance events send an empty map, with no page_id or caller
     * keys.
     */
    fun trackHalfwayEntrance() {
        Omega.trackEvent("wyc_sug_halfway_entrance_ck", HashMap<String, Any>())
    }

    fun trackHalfwayLeadPopupShow() {
        Omega.trackEvent("wyc_sug_halfway_leadpopup_sw", HashMap<String, Any>())
    }

    fun trackHalfwayPopupClose() {
        Omega.trackEvent("wyc_sug_halfway_leadpopupclose_ck", HashMap<String, Any>())
    }

    /**
     * Joins the stops into one string, with commas between fields and a semicolon after each stop.
     * For example, a valid first stop gives "1,Name,lat,lng;". A null or empty list sends
     * halfway_list as "".
     */
    fun trackHalfwayFinish(data: ArrayList<WayPointDataPair>?) {
        val nameStr = StringBuffer()
        if (data != null) {
            for (i in data.indices) {
                // A stop with a null rpcPoi or base_info is skipped without renumbering.
                if (data[i].rpcPoi != null && data[i].rpcPoi.base_info != null) {
                    // The number is the 1-based index in the original list. If entry 0 is skipped
                    // and entry 1 is valid, the string starts with "2,".
                    nameStr.append(i + 1)
                    nameStr.append(",")
                    nameStr.append(data[i].rpcPoi.base_info.displayname)
                    nameStr.append(",")
                    nameStr.append(data[i].rpcPoi.base_info.lat)
                    nameStr.append(",")
                    nameStr.append(data[i].rpcPoi.base_info.lng)
                    nameStr.append(";")
                }
            }
        }
        val map = HashMap<String, Any>()
        map["halfway_list"] = nameStr.toString()
        Omega.trackEvent("wyc_sug_halfway_finish_ck", map)
    }

    /**
     * passenger_id is added only when the user info callback is present. Otherwise only page_id is
     * sent.
     */
    fun trackIconClick(param: PoiSelectParam<*, *>?) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.uid
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_ck", map)
        }
    }

    /**
     * param only gates the send; none of its fields appear in the payload.
     */
    fun trackIconShow(param: PoiSelectParam<*, *>?) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_sw", map)
        }
    }

    /**
     * The given city name is sent as display_name, and a null query becomes "".
     */
    fun trackCityListClick(param: PoiSelectParam<*, *>?, name: String, query: String?) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["display_name"] = name
            map["query"] = query ?: ""
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tolistcity_ck", map)
        }
    }

    /**
     * city_id and city_name are added only for a non-null city, so a null city still sends the
     * event.
     */
    fun trackCitySwitch(param: PoiSelectParam<*, *>?, city: RpcCity?) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            if (city != null) {
                map["city_id"] = city.cityId
                map["city_name"] = city.cityName
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toswtcity_ck", map)
        }
    }

    /**
     * Uses the literal page id "indvdestination" instead of PAGE_ID, and a map with nullable keys
     * and values.
     */
    fun trackDestBack(param: PoiSelectParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String?, Any?>()
            map["caller_id"] = param.callerId
            map["page_id"] = "indvdestination"
            map["entrance_page_id"] = param.entrancePageId
            Omega.trackEvent("map_destconfirm_back_ck", map)
        }
    }

    /**
     * The payload matches trackPickDestShow, and content is passed through as given. Only the
     * event suffix differs: _ck here, _sw there.
     */
    fun trackPickDestClick(param: PoiSelectParam<*, *>?, content: String) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.uid
            }
            map["page_id"] = PAGE_ID
            map["content"] = content
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_ck", map)
        }
    }

    fun trackPickDestShow(param: PoiSelectParam<*, *>?, content: String) {
        if (param != null) {
            val map: MutableMap<String, Any> = HashMap()
            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.uid
            }
            map["page_id"] = PAGE_ID
            map["content"] = content
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_sw", map)
        }
    }
}
