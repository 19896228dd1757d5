/*
 * Builds analytics events for the home screen and hands each one to
 * OmegaTracker.getInstance().trackEvent, with one method per event. Most methods copy their
 * arguments into a new HashMap under fixed keys. A few also merge a caller-supplied log map on
 * top, and two read the live online state at call time. getPageName is the only method that
 * returns a value: it asks a fixed chain of page resolvers in order, then falls back to local
 * constants. The object holds only constants, and no method depends on another having been called
 * first.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessService
import listen.ListenPageResolver
import serving.ServingPageResolver
import sidepage.HomeSidePageFragment
import ui.PageResolver

/**
 * Holds no mutable fields, so calls share no state here; what happens to an event after trackEvent
 * is up to OmegaTracker.
 */
object HomeEventTracker {
    private const val EVENT_ID_PREFIX: String = "hh_"

    /**
     * Public so callers can compare against it; trackOrderFilterClick writes the same "home"
     * literal inline instead of using this constant.
     */
    const val PAGE_TYPE_HOME: String = "home"
    /**
     * Returned by getPageName only after every resolver in its chain has returned null.
     */
    private const val PAGE_TYPE_HOME_SIDE_PAGE: String = "home_side_page"
    private const val PAGE_TYPE_UNKNOWN: String = "unknown"

    /**
     * Values for the bt_type parameter of trackMktResourceClick: per its doc, 1 means closed by
     * the button and 2 means closed by the X. Value 1 is also that method's default.
     */
    const val RESOURCE_BT_TYPE_BUTTON_CLOSE: Int = 1

    const val RESOURCE_BT_TYPE_X_CLOSE: Int = 2

    @JvmStatic
    /**
     * 侧滑菜单项点击
     */
    fun trackSidebarItemClick(item_id: String?) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        // item_id is stored even when null, so the key is always present in the event.
        map.put("item_id", item_id)
        OmegaTracker.getInstance().trackEvent("hh_sidebar_item_ck", map)
    }

    @JvmStatic
    /**
     * 侧滑页面切换曝光
     */
    fun trackSidebarPageSwitch(page: String?) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map.put("page", page)
        OmegaTracker.getInstance().trackEvent("hh_sidebar_pg_sw", map)
    }

    /**
     * The first resolver to return non-null wins, so their order decides the name when several
     * could match a fragment. For example, if both the serving and listen resolvers name a
     * fragment, the serving name is returned. The fragment, possibly null, is passed unchanged to
     * each resolver. Every path returns a non-null value despite the String? return type.
     */
    @JvmStatic
    /**
     * 获取页面名称
     * 1. 依次使用各业务服务解析
     * 2. 均无结果时判断是否为首页侧边页
     * 3. 最后使用unknown
     */
    fun getPageName(fragment: Fragment?): String? {
        // 1. 依次使用各业务服务解析
        val broadOrderPage: String? = BroadOrderBusinessService.getInstance().getPageTypeFetcher()?.resolve(fragment)
        // getPageTypeFetcher() may return null; the safe call then yields null here, and the chain
        // moves on to the serving resolver.
        if (broadOrderPage != null) {
            return broadOrderPage
        }

        val servingCommonPage: String? = ServingPageResolver.getInstance().getService().resolve(fragment)
        if (servingCommonPage != null) {
            return servingCommonPage
        }

        val listenPage: String? = ListenPageResolver.getInstance().getService().resolve(fragment)
        if (listenPage != null) {
            return listenPage
        }

        val orderSelectorPage: String? = OrderSelectorBusinessService.getInstance().getService().resolve(fragment)
        if (orderSelectorPage != null) {
            return orderSelectorPage
        }

        val uiPage: String? = PageResolver.getInstance().getService().resolve(fragment)
        if (uiPage != null) {
            return uiPage
        }

        val pageNameFromResolver: String? = AppNavigator.getInstance().resolve(fragment)
        if (pageNameFromResolver != null) {
            return pageNameFromResolver
        }

        // 2. 首页侧边页
        if (fragment is HomeSidePageFragment) {
            // Reached only when all six resolvers return null, so a resolver that names a side
            // page fragment takes precedence over this constant. A null fragment fails the
            // is-check and falls through to unknown.
            return PAGE_TYPE_HOME_SIDE_PAGE
        }

        // 3. 最后使用unknown
        return PAGE_TYPE_UNKNOWN
    }


    /**
     * Fixed keys go in first and logData is merged last, so a logData entry named title, uid or
     * city_id replaces the argument. For example, with title "B" and logData {title: "A"}, "A" is
     * sent.
     */
    @JvmStatic
    /**
     * 营销资源位展示打点
     */
    fun trackMktResourceShow(
        logData: Map<String, Any?>?, title: String?, cityId: String?, uid: String?
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("title", title)
        data.put("uid", uid)
        data.put("city_id", cityId)
        // Null or empty logData is skipped; the three fixed keys are still sent, with null values
        // where the arguments were null.
        if (logData != null && !logData.isEmpty()) {
            data.putAll(logData)
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_sw", data)
    }

    @JvmStatic
    /**
     * 营销资源位点击打点
     * @param logData 资源位信息
     * @param title 资源位标题
     * @param btType 点击类型:1-按钮关闭 2-X号关闭
     */
    fun trackMktResourceClick(
        logData: Map<String, Any?>?, title: String?, btType: Int? = RESOURCE_BT_TYPE_BUTTON_CLOSE
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("title", title)
        data.put("bt_type", btType)

        // Merged after bt_type, so a bt_type entry in logData overrides the argument.
        if (logData != null && !logData.isEmpty()) {
            data.putAll(logData)
        }

        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_ck", data)
    }

    /**
     * 营销资源位失败打点
     */
    fun trackMktResourceFailShow(
        resName: String, reason: Int, log_data: Map<String, Any>?
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("resource_name", resName)
        data.put("failure_reason", reason)
        // An empty log_data is not filtered out here; putAll of an empty map adds nothing, so the
        // result matches the methods above. Its entries can override resource_name or
        // failure_reason.
        if (log_data != null) {
            data.putAll(log_data)
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_fail_sw", data)
    }

    /**
     * boomDate and boomRange are non-null parameters, so Kotlin rejects null at compile time and a
     * null from Java fails the parameter check on entry. rightName and actId may be null and are
     * then sent as null values.
     */
    fun trackBoomOrderCardShow(
        rightName: String?, actId: String?, boomDate: String, boomRange: String
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("right_name", rightName)
        data.put("act_id", actId)
        data.put("boom_date", boomDate)
        data.put("boom_range", boomRange)
        OmegaTracker.getInstance().trackEvent("hh_boom_order_card_sw", data)
    }

    fun trackBoomOrderCardClick(
        rightName: String?, actId: String?, boomDate: String, boomRange: String
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("right_name", rightName)
        data.put("act_id", actId)
        data.put("boom_date", boomDate)
        data.put("boom_range", boomRange)
        OmegaTracker.getInstance().trackEvent("hh_boom_order_card_ck", data)
    }

    /**
     * Uses the same boom_date and boom_range keys as the card methods, but sends the button text
     * instead of right_name and act_id.
     */
    fun trackBoomBottomBtnShow(
        btTxt: String, boomDate: String, boomRange: String
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("bt_txt", btTxt)
        data.put("boom_date", boomDate)
        data.put("boom_range", boomRange)
        OmegaTracker.getInstance().trackEvent("hh_boom_order_bottombt_sw", data)
    }

    fun trackBoomBottomBtnClick(
        btTxt: String, boomDate: String, boomRange: String
    ) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("bt_txt", btTxt)
        data.put("boom_date", boomDate)
        data.put("boom_range", boomRange)
        OmegaTracker.getInstance().trackEvent("hh_boom_order_bottombt_ck", data)
    }

    fun trackFeeAppealCardShow(txt: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("txt", txt)
        OmegaTracker.getInstance().trackEvent("hh_home_feeappeal_card_sw", data)
    }

    fun trackFeeAppealCardClick(txt: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("txt", txt)
        OmegaTracker.getInstance().trackEvent("hh_home_feeappeal_card_ck", data)
    }

    fun trackMsgPushShow(title: String?) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map.put("title", title)
        OmegaTracker.getInstance().trackEvent("hh_msg_push_sw", map)
    }

    fun trackMsgPushClick(title: String?) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map.put("title", title)
        OmegaTracker.getInstance().trackEvent("hh_msg_push_ck", map)
    }

    /**
     * Calls the name-only trackEvent overload, so no parameter map is sent; the other
     * parameterless events below do the same.
     */
    fun trackMainPageLoadSuccess() {
        OmegaTracker.getInstance().trackEvent("hh_main_page_load_success_sw")
    }

    fun trackMsgItemClick(page: String?, statisticsContent: String?) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        // Unlike most methods here, null arguments are left out rather than stored as null. With
        // both arguments null, the event is sent with an empty map.
        if (page != null) {
            map.put("page", page)
        }
        if (statisticsContent != null) {
            map.put("statistics_content", statisticsContent)
        }
        OmegaTracker.getInstance().trackEvent("hh_msg_item_ck", map)
    }

    fun trackOrderFilterClick() {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        // Always reports the home page, whatever screen triggers the filter.
        data.put("page", "home")
        OmegaTracker.getInstance().trackEvent("hh_home_orderfilter_ck", data)
    }

    fun trackTouchPopupShow() {
        OmegaTracker.getInstance().trackEvent("hh_home_touch_pupop_sw")
    }

    fun trackTouchPopupClick() {
        OmegaTracker.getInstance().trackEvent("hh_home_touch_pupop_ck")
    }

    fun trackRewardAllClick(actName: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("act_name", actName)
        OmegaTracker.getInstance().trackEvent("hh_home_rewardall_ck", data)
    }

    fun trackDataItemClick(title: String) {
        // Builds a read-only one-entry map with mapOf rather than the HashMap used elsewhere.
        OmegaTracker.getInstance().trackEvent(
            "hh_home_dataitem_ck", mapOf<String, String>(("data_item" to title))
        )
    }

    /**
     * 首页“离线”曝光打点
     */
    fun trackOfflineShow(page: String) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("page", page)
        OmegaTracker.getInstance().trackEvent("hh_home_offline_sw", data)
    }

    fun trackOfflineClick(page: String) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("page", page)
        OmegaTracker.getInstance().trackEvent("hh_home_offline_ck", data)
    }

    /**
     * 首页“在线”曝光打点
     */
    fun trackOnlineShow(page: String) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("page", page)
        OmegaTracker.getInstance().trackEvent("hh_home_online_sw", data)
    }

    /**
     * 首页“在线”点击打点
     */
    fun trackOnlineClick(page: String, isShowMkt: Int) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("page", page)
        // isShowMkt is sent as given, with no range check.
        data.put("is_show_mkt", isShowMkt)
        OmegaTracker.getInstance().trackEvent("hh_home_online_ck", data)
    }

    fun trackAiIconClick() {
        OmegaTracker.getInstance().trackEvent("hh_ai_icon_ck")
    }

    fun trackAiIconShow() {
        OmegaTracker.getInstance().trackEvent("hh_ai_icon_sw")
    }

    fun trackErrorCardClick(
        detectType: Int,
        errorType: Int,
        btnTxt: String,
        dispatchId: String,
        unfoldTitle: String
    ) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map.put("detect_type", detectType)
        map.put("error_type", errorType)
        map.put("bt_txt", btnTxt)
        map.put("dispatch_id", dispatchId)
        map.put("title", unfoldTitle)
        // dri_status reflects the online state when the event is built: 1 when isOnline() is true,
        // otherwise 0.
        map.put("dri_status", (if (OnlineStateBusinessService.getInstance().isOnline()) 1 else 0))
        OmegaTracker.getInstance().trackEvent("hh_home_error_card_ck", map)
    }

    fun trackErrorCardShow(detectType: Int, errorType: Int, dispatchId: String, unfoldTitle: String) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        // is_home is always 1 for the show event; the matching click event does not include this
        // key.
        map.put("is_home", 1)
        map.put("detect_type", detectType)
        map.put("error_type", errorType)
        map.put("dispatch_id", dispatchId)
        map.put("title", unfoldTitle)
        map.put("dri_status", (if (OnlineStateBusinessService.getInstance().isOnline()) 1 else 0))
        OmegaTracker.getInstance().trackEvent("hh_home_error_card_sw", map)
    }

    fun trackChooseOrderShow() {
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        // Passes an empty map instead of using the name-only overload that trackAiIconClick uses.
        OmegaTracker.getInstance().trackEvent("hh_home_choose_order_sw", map)
    }

    fun trackChooseOrderClick() {
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        OmegaTracker.getInstance().trackEvent("hh_home_choose_order_ck", map)
    }

    /**
     * 首页 dashboard 入口曝光打点
     */
    fun trackDashboardIconShow(dashboardName: String) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("dashboard_name", dashboardName)
        OmegaTracker.getInstance().trackEvent("hh_home_dashboard_icon_sw", data)
    }

    /**
     * 首页 dashboard 入口点击打点
     */
    fun trackDashboardIconClick() {
        OmegaTracker.getInstance().trackEvent("hh_home_dashboard_icon_ck")
    }

    fun trackBottomComShow(styleType: Int) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        // styleType is sent unchanged under style_type.
        data.put("style_type", styleType)
        OmegaTracker.getInstance().trackEvent("hh_home_bottom_com_sw", data)
    }

    fun trackGrowupCardShow(identity: String?, isNewVersion: Int? = 0) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("identity", identity)
        // is_new_version is added only when the value is exactly 1. The default 0, null or any
        // other number leaves the key out.
        if (isNewVersion == 1) {
            data.put("is_new_version", isNewVersion)
        }
        OmegaTracker.getInstance().trackEvent("hh_growup_card_sw", data)
    }

    /**
     * A tag is always reported together with the identity of the card it belongs to.
     */
    fun trackGrowupCardTagShow(identity: String?, tag: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("identity", identity)
        data.put("tag", tag)
        OmegaTracker.getInstance().trackEvent("hh_growup_card_tag_sw", data)
    }

    fun trackGrowupCardTagClick(identity: String?, tag: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("identity", identity)
        data.put("tag", tag)
        OmegaTracker.getInstance().trackEvent("hh_growup_card_tag_ck", data)
    }

    fun trackGrowupCardToDetailClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        // Same rule as trackGrowupCardShow: the key appears only for 1. Here it is inserted before
        // the other keys, which makes no difference in a HashMap.
        if (isNewVersion == 1) {
            data.put("is_new_version", isNewVersion)
        }
        data.put("identity", identity)
        data.put("open_type", openType)
        OmegaTracker.getInstance().trackEvent("hh_growup_card_todetail_ck", data)
    }

    fun trackGrowupMsgShow(title: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("title", title)
        OmegaTracker.getInstance().trackEvent("hh_growup_msg_sw", data)
    }

    fun trackGrowupMsgClick(title: String?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("title", title)
        OmegaTracker.getInstance().trackEvent("hh_growup_msg_ck", data)
    }

    /**
     * Builds the same map as trackGrowupCardToDetailClick but sends it under a different event
     * name.
     */
    fun trackGrowupUpgradeTaskClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        if (isNewVersion == 1) {
            data.put("is_new_version", isNewVersion)
        }
        data.put("identity", identity)
        data.put("open_type", openType)
        OmegaTracker.getInstance().trackEvent("hh_growup_card_upgrade_task_ck", data)
    }

    fun trackMsgClick() {
        OmegaTracker.getInstance().trackEvent("hh_home_msg_ck")
    }

    fun trackPersonalClick() {
        OmegaTracker.getInstance().trackEvent("hh_home_personal_ck")
    }

    fun trackScanIconClick() {
        OmegaTracker.getInstance().trackEvent("hh_home_scan_icon_ck")
    }

    fun trackScanIconShow() {
        OmegaTracker.getInstance().trackEvent("hh_home_scan_icon_sw")
    }

    /**
     * 首页-红包弹窗
     */
    fun trackRedPacketShow(isReward: Int) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        // isReward is sent as given; the click variant below adds the button text.
        data.put("is_reward", isReward)
        OmegaTracker.getInstance().trackEvent("hh_home_red_packet_popup_sw", data)
    }

    /**
     * 首页-红包弹窗
     */
    fun trackRedPacketPopupClick(isReward: Int, btTxt: String) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("is_reward", isReward)
        data.put("bt_txt", btTxt)
        OmegaTracker.getInstance().trackEvent("hh_home_red_packet_popup_ck", data)
    }

    fun trackPredispatchBtnClick(driType: Int?, hasRight: Int?) {
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("dri_type", driType)
        // hasRight is sent under the key status, not under a key named after the parameter.
        data.put("status", hasRight)
        OmegaTracker.getInstance().trackEvent("hh_home_predispatch_bt_ck", data)
    }
}
