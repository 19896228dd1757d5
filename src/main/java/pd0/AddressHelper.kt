/*
 * Supports the address-selection flow in three ways: it tags where a map-choose action came from,
 * builds a result object for a map drag or a chosen suggestion, and notifies other components
 * through in-process local broadcasts. Both broadcast senders go through LocalBroadcastManager
 * with the application context. buildDragAddressResult either creates a placeholder RpcPoi from
 * the dragged coordinates and string resources, or decorates the given suggestion in place, and
 * then fills in a missing operation and result type. All methods are static and share no state.
 */
package pd0

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.RpcPoiExtendInfo
import com.sdk.poibase.model.common.RpcCommonPoi
import com.sdk.poibase.model.startpoint.StartBottomCardInfo
import com.sdk.poibase.model.startpoint.StartBubbleInfo

object AddressHelper {
    // Maps the map-choose entrance type to the source tag reported for the selection
    @JvmStatic
    fun getEntranceSource(entranceType: String?, mSolmeLioParam: PoiSelectParam<*, *>): String {
        // A null or unrecognised type yields an empty string, and matching is case-sensitive. For
        // example, "sug_map_choose_t" gives "sug_poi", while "top_tab_map_choose_t" with no valid
        // end pair gives "rec_tab_head".
        return if (entranceType != null) when (entranceType) {
            "rec_map_choose_t" -> "rec_poi"
            "sug_map_choose_t" -> "sug_poi"
            "sug_bottom_map_choose_t", "top_tab_map_choose_t" -> {
                val endPoiAddressPair = mSolmeLioParam.endPoiAddressPair
                // A valid end address pair overrides the entrance type, so both bottom and top-tab
                // entries then report "default".
                if (endPoiAddressPair != null && endPoiAddressPair.isValid()) {
                    "default"
                } else if ("top_tab_map_choose_t".equals(entranceType, ignoreCase = true)) {
                    "rec_tab_head"
                } else {
                    "sug_list_tail"
                }
            }
            else -> ""
        } else ""
    }

    /**
     * Receivers registered for this action on the same LocalBroadcastManager are expected to close
     * the suggestion screen; the intent carries no extras.
     */
    @JvmStatic
    fun sendFinishSugActivityBroadcast(mContext: Context) {
        val intent = Intent()
        intent.action = "sdk_address_finish_sug_activity"
        LocalBroadcastManager.getInstance(mContext.applicationContext).sendBroadcast(intent)
    }

    /**
     * Returns null when isDrag is false and sugPoi is null, because neither branch runs.
     */
    @JvmStatic
    fun buildDragAddressResult(
        mContext: Context,
        isDrag: Boolean,
        latLng: LatLng,
        op: String,
        sugPoi: RpcPoi?
    ): CommonAddressResult? {
        var dragPoiResult: CommonAddressResult? = null
        val resources = mContext.resources
        val address =
            resources.getString(R.string.poi_one_address_confirm_destination_bubble_end_text)
        // The drag branch ignores sugPoi and builds a new POI at latLng, using the same resource
        // text for its display name, address and full address.
        if (isDrag) {
            val poiBaseInfo = RpcPoiBaseInfo()
            poiBaseInfo.displayname = address
            poiBaseInfo.address = address
            poiBaseInfo.addressAll = address
            poiBaseInfo.city_id = -1
            poiBaseInfo.city_name =
                resources.getString(R.string.poi_one_address_select_city_default_name)
            poiBaseInfo.poi_id = "rgeo_default"
            // The op value is embedded in the source tag, so "move" gives "android_default_move".
            poiBaseInfo.srctag = "android_default_$op"
            poiBaseInfo.lat = latLng.latitude
            poiBaseInfo.lng = latLng.longitude
            poiBaseInfo.coordinate_type = "gcj02"
            val poi = RpcPoi()
            poi.base_info = poiBaseInfo
            poi.extend_info = RpcPoiExtendInfo()
            poi.extend_info!!.dropOffBubbleInfo = StartBubbleInfo()
            poi.extend_info!!.dropOffBubbleInfo!!.bubbleTop = ContentAndColor()
            poi.extend_info!!.dropOffBubbleInfo!!.bubbleTop!!.content =
                resources.getString(R.string.poi_one_address_select_destination_end_text)
            poi.extend_info!!.dropOffCardInfo = StartBottomCardInfo()
            poi.extend_info!!.dropOffCardInfo!!.cardTop = ContentAndColor()
            poi.extend_info!!.dropOffCardInfo!!.cardTop.content =
                resources.getString(R.string.search_drag_failed_top_content)
            dragPoiResult = CommonAddressResult(poi, false, address)
        } else if (sugPoi != null) {
            dragPoiResult = CommonAddressResult(sugPoi, false, "")
            val extendInfo = RpcPoiExtendInfo()
            sugPoi.extend_info = extendInfo
            val baseInfo = sugPoi.base_info
            extendInfo.dropOffBubbleInfo = StartBubbleInfo()
            sugPoi.extend_info!!.dropOffBubbleInfo!!.bubbleTop = ContentAndColor()
            sugPoi.extend_info!!.dropOffBubbleInfo!!.bubbleTop!!.content = baseInfo.displayname
            // The bubble text and the result's display name both come from the suggestion's
            // base_info.displayname.
            dragPoiResult.setDisplayName(sugPoi.extend_info!!.dropOffBubbleInfo!!.bubbleTop!!.content)
            sugPoi.extend_info!!.dropOffCardInfo = StartBottomCardInfo()
            sugPoi.extend_info!!.dropOffCardInfo!!.cardBottom = ContentAndColor()
            sugPoi.extend_info!!.dropOffCardInfo!!.cardBottom.content =
                resources.getString(R.string.search_select_failed_top_content)
            dragPoiResult.setResultType("none")
            dragPoiResult.setRpcPoi(sugPoi)
        }
        // These fallbacks only fill empty values. The suggestion branch already sets "none", so
        // the result-type default mainly affects the drag branch.
        if (dragPoiResult != null) {
            if (TextUtils.isEmpty(dragPoiResult.getOperation())) {
                dragPoiResult.setOperation(op)
            }
            if (TextUtils.isEmpty(dragPoiResult.getResultType())) {
                dragPoiResult.setResultType("none")
            }
        }
        return dragPoiResult
    }

    /**
     * Receivers read the extras under the keys "addressType" and "addr", and the address may be
     * null.
     */
    @JvmStatic
    fun sendCompanyAddressUpdate(mContext: Context, type: Int, address: RpcCommonPoi?) {
        val intent = Intent()
        intent.action = "sdk_address_update_company_address"
        intent.putExtra("addressType", type)
        intent.putExtra("addr", address)
        LocalBroadcastManager.getInstance(mContext.applicationContext).sendBroadcast(intent)
    }
}
