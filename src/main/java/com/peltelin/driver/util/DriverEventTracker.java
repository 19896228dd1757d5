/*
 * Sends driver-app analytics events through the OmegaTracker singleton, each under an event name
 * made of EVENT_ID_PREFIX plus a fixed suffix. Methods with no payload call trackSimpleEvent; the
 * rest build a new HashMap of keyed values and pass it to trackEvent. Some payload fields come
 * from shared order state: getCurrentOrderInfo reads the serving order from OrderServingClient,
 * and getCurrentPageName maps the OrderCache order status to a page label. Methods that take an
 * extra map merge it after their own keys, so its entries win when a key appears in both. The
 * class itself holds only constants, so calls may come in any order.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless: every member is a constant or a static method, so the only state read here is the
 * current order held by OrderServingClient and OrderCache.
 */
public final class DriverEventTracker {

    /** Common event prefix. */
    public static final String EVENT_ID_PREFIX                  = "hh_";

    /** Trip end logic version: new. */
    public static final String TRIP_END_LOGIC_VERSION_NEW       = "new";
    /** Trip end logic version: old. */
    public static final String TRIP_END_LOGIC_VERSION_OLD       = "old";

    /** Cancel order page source constants. */
    public interface CancelPageSource {
        int MAIN_CANCEL     = 1 ;
        int ORDER_DETAIL    = 2;
    }

    /**
     * Reports the serial-order card being shown, with the current serving order's id and the
     * caller's pullType.
     */
    public static void trackSerialOrderCardShow(int pullType) {
        HashMap<String, Object> params = new HashMap<>();
        // If getCurrentOrderInfo yields null, order_id is sent as an empty string; if the serving
        // lookup threw, mOrderId is read from the freshly constructed NOrderInfo default instead.
        final String order_id = getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "";
        params.put("order_id", order_id);
        params.put("pull_type", pullType);
        // A new map is built on each call, so no payload map is shared between events.
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_card_sw", params);
    }

    public static void trackBubbleShow() {
        // There is no payload, so trackSimpleEvent is used instead of building a map.
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "trip_cancel_resp_bubble_sw");
    }

    /**
     * All three values are passed through unchanged; a null string is stored as a null value,
     * which HashMap accepts.
     */
    public static void trackCancelControlShow(int reasonType, String control, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("reason_type", reasonType);
        params.put("control", control);
        params.put("type", type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_cancel_control_sw", params);
    }

    public static void trackCancelRuleClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "trip_cancel_rule_ck");
    }

    public static void trackRespTitleClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "trip_cancel_resp_title_ck");
    }

    public static void trackHelpIconClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "trip_cancel_resp_help_ck");
    }

    public static void trackActionBtnClick(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("text", text);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_cancel_resp_action_ck", params);
    }

    /**
     * Uses the same scene key as trackDiscardClick; only the event suffix tells the two apart.
     */
    public static void trackDoneClick(String scene) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_end_done_ck", params);
    }

    public static void trackDiscardClick(String scene) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_end_discard_ck", params);
    }

    public static void trackSerialOrderNextCardClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_ck");
    }

    public static void trackSerialOrderNextCardShow() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_sw");
    }

    public static void trackSidebarItemClick(final String item_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", item_id);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_item_ck", params);
    }

    public static void trackSidebarPhoneClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "sidebar_phone_ck");
    }

    /**
     * api is stored under method and task under target, so the keys differ from the parameter
     * names; code is an int here, while trackServiceRequestResultEn sends code as a String.
     */
    public static void trackServingRequestResponse(String api, String task, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", api);
        params.put("target", task);
        params.put("code", code);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "tech_android_serving_req_resp_ck", params);
    }

    /**
     * The agree and reject events for the change-destination popup send the same order_id payload;
     * only the suffix differs.
     */
    public static void trackChangeDestAgreeClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_changedest_popup_agree_ck", params);
    }

    public static void trackChangeDestRejectClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_changedest_popup_reject_ck", params);
    }

    public static void trackCancelOrderErrorPopShow() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "cancel_order_error_pop_sw");
    }

    /**
     * Shorthand that tags the click with the old logic version; the version only reaches the
     * payload when page is trip_end or trip_cancel.
     */
    public static void trackOnlinePageClickDefault(final String page) {
        trackOnlinePageClick(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    public static void trackQrInvitePopupClick(String act_type) {
        Map<String, Object> params = new HashMap<>();
        // The page label is read from the order cache at call time, so it is empty when there is
        // no current order or its status is not 1, 2 or 4.
        final String current_page_name = getCurrentPageName();
        params.put("page", current_page_name);
        // Whatever TextUtil.isEmpty treats as empty is replaced by an empty string, so a blank
        // act_type reaches the tracker as "".
        final boolean actTypeBlank = TextUtil.isEmpty(act_type);
        params.put("act_type", actTypeBlank ? "" : act_type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "d2p_qrinvite_popup_ck", params);
    }

    public static void trackHomeHotmapClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_hotmap_ck");
    }

    public static void trackD2pIconShow(String act_type) {
        Map<String, Object> params = new HashMap<>();
        final String current_page_name = getCurrentPageName();
        params.put("page", current_page_name);
        // Same blank-to-empty rule for act_type as the QR invite popup, and page again comes from
        // getCurrentPageName.
        final boolean actTypeBlank = TextUtil.isEmpty(act_type);
        params.put("act_type", actTypeBlank ? "" : act_type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "d2p_icon_sw", params);
    }

    public static void trackPrivacyPopupShow(final String title) {
        Map<String, Object> params = new HashMap<>();
        // popup_type is a fixed Chinese label meaning a first-time authorization request, not a
        // parameter; the button and link variants send the same label.
        params.put("popup_type", "首次授权申请");
        params.put("title", title);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_privacy_popup_sw", params);
    }

    /**
     * Same payload as trackSerialOrderCardShow: the current order id, or an empty string when none
     * is found, plus pullType.
     */
    public static void trackSerialOrderCardConfirmClick(int pullType) {
        HashMap<String, Object> params = new HashMap<>();
        final String order_id = getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "";
        params.put("order_id", order_id);
        params.put("pull_type", pullType);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_card_confirm_ck", params);
    }

    public static void trackHomeScanIconShow() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_scan_icon_sw");
    }

    /**
     * The show and click events for a home reward both carry activity_id under the same key.
     */
    public static void trackHomeRewardCardShow(final String activity_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activity_id);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_reward_card_sw", params);
    }

    /**
     * Passes null extras, so only method and code are sent; a blank errno is reported as "-1".
     */
    public static void trackServiceRequestResult(String api, String errno) {
        trackServiceRequestResultEn(api, errno, null);
    }

    /**
     * Cancel counterpart of the confirm event, with its payload built the same way.
     */
    public static void trackSerialOrderCardCancelClick(int pullType) {
        HashMap<String, Object> params = new HashMap<>();
        final String order_id = getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "";
        params.put("order_id", order_id);
        params.put("pull_type", pullType);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_card_cancel_ck", params);
    }

    public static void trackHomeIconShow(final String icon_txt) {
        Map<String, Object> params = new HashMap<>();
        params.put("icon_txt", icon_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_icon_sw", params);
    }

    /**
     * Maps the cached current order's status to a Chinese page label: 1 gives the pickup page, 2
     * the waiting-for-passenger page, and 4 the drop-off page. Any other status, or no current
     * order, returns an empty string; for example, status 3 yields "".
     */
    public static String getCurrentPageName() {
        String current_page_name = "";
        if (OrderCache.getInstance().getCurrentOrder()  != null) {
            final int orderStatus = OrderCache.getInstance().getCurrentOrder().getOrderStatus();
            if (orderStatus == 1) {
                current_page_name = "接驾页";
            } else if (orderStatus == 2) {
                current_page_name = "等待乘客页";
            } else if (orderStatus == 4) {
                current_page_name = "送驾页";
            }
        }
        return current_page_name;
    }

    public static void trackMsgCenterTabClick(String tab) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("tab", tab);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "msgcenter_tab_ck", params);
    }

    /**
     * is_reward is turned from a boolean into 1 or 0, while is_new_version is already an int and
     * is passed as given.
     */
    public static void trackBeforeCancelPageBtnClick(boolean is_reward, final String btTxt, int is_new_version) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_reward", is_reward ? 1 : 0);
        params.put("bt_txt", btTxt);
        params.put("is_new_version", is_new_version);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "before_cancel_pg_bt_ck", params);
    }

    /**
     * exInfo is merged after page, so an exInfo entry keyed page replaces the page argument; a
     * null exInfo sends page alone.
     */
    public static void trackDriverPageShow(final String page, final Map<String,Object> exInfo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (exInfo != null) {
            params.putAll(exInfo);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "dri_pg_sw", params);
    }

    public static void trackCancelOrderQuestionClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "cancel_order_question_ck");
    }

    /**
     * The show and click events for app rights use the same item_name and bt_txt keys.
     */
    public static void trackAppRightsClick(final String itemName, final String btTxt) {
        final Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btTxt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "personal_info_app_rights_ck", params);
    }

    /**
     * The show event adds order_id, which the button-click event from
     * trackBeforeCancelPageBtnClick does not send.
     */
    public static void trackBeforeCancelPageShow(boolean is_reward, int is_new_version, final String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_reward", is_reward ? 1 : 0);
        params.put("is_new_version", is_new_version);
        params.put("order_id", orderId);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "before_cancel_pg_sw", params);
    }

    public static void trackHomeRewardItemClick(final String activity_id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activity_id);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_rewarditem_ck", params);
    }

    public static void trackMainContainerLoadSuccess() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "main_container_load_success_sw");
    }

    /**
     * Starts from a blank NOrderInfo, so an exception from OrderServingClient still yields a
     * non-null object, with only the stack trace printed. If getCurrentServingOrder returns null
     * without throwing, null is returned, which is why callers check for null before reading
     * mOrderId.
     */
    public static NOrderInfo getCurrentOrderInfo() {
        NOrderInfo nOrderInfo = new NOrderInfo();
        try {
            nOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nOrderInfo;
    }

    public static void trackLaunch() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "launch_sw");
    }

    /**
     * The phone_ck, call_ck and im_ck events share this four-key payload, and order_status is sent
     * whatever its value.
     */
    public static void trackPhoneClick(String page, String orderId, String travelId, int order_status) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("order_id", orderId);
        params.put("travel_id", travelId);
        params.put("order_status", order_status);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "phone_ck", params);
    }

    public static void trackHomeMsgClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_msg_ck");
    }

    public static void trackBeforeCancelRuleClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "before_cancel_pg_rule_ck");
    }

    public static void trackHomeScanIconClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_scan_icon_ck");
    }

    public static void trackD2pIconClick(String act_type) {
        Map<String, Object> params = new HashMap<>();
        final String current_page_name = getCurrentPageName();
        params.put("page", current_page_name);
        // act_type gets the same blank-to-empty rule as trackD2pIconShow; this method reports the
        // click instead of the show.
        final boolean actTypeBlank = TextUtil.isEmpty(act_type);
        params.put("act_type", actTypeBlank ? "" : act_type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "d2p_icon_ck", params);
    }

    /**
     * The show and click events for message items use the same page and statistics_content keys.
     */
    public static void trackMsgItemShow(final String page, final String statistics_content) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("statistics_content", statistics_content);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_item_sw", params);
    }

    public static void trackD2pAutoPopupShow(String act_type) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the icon events, the auto-popup events send no page key, only act_type.
        final boolean actTypeBlank = TextUtil.isEmpty(act_type);
        params.put("act_type", actTypeBlank ? "" : act_type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "d2p_auto_popup_sw", params);
    }

    public static void trackHomeHotmapShow() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_hotmap_sw");
    }

    /**
     * Same payload as trackPhoneClick, but reported as call_ck.
     */
    public static void trackCallPhoneClick(String page, String orderId, String travelId, int order_status) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("order_id", orderId);
        params.put("travel_id", travelId);
        params.put("order_status", order_status);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "call_ck", params);
    }

    /**
     * Same payload as trackPhoneClick, but reported as im_ck.
     */
    public static void trackImClick(String page, String orderId, String travelId, int order_status) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("order_id", orderId);
        params.put("travel_id", travelId);
        params.put("order_status", order_status);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "im_ck", params);
    }

    /**
     * Reports the result of a service request, with errno under code. exInfo is merged last, so a
     * method or code key inside it overrides the value set here; for example, errno null with
     * exInfo {code="5"} sends code "5".
     */
    public static void trackServiceRequestResultEn(String api, String errno, final Map<String,Object> exInfo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("method", api);
        final boolean errnoBlank = TextUtil.isEmpty(errno);
        // "-1" is stored as a String, matching errno's type, so code stays a String unless exInfo
        // replaces it.
        params.put("code", errnoBlank ? "-1" : errno);
        if (exInfo != null) {
            params.putAll(exInfo);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "driver_common_service_request_result_en", params);
    }

    public static void trackCancelOrderErrorTextClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "cancel_order_error_txt_ck");
    }

    /**
     * Adds logic_version only for trip_end and trip_cancel pages: page "trip_end" with "new" sends
     * page and logic_version=new, while page "home" sends page alone.
     */
    public static void trackOnlinePageClick(final String page, final String logicVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (isTripEndOrCancelPage(page)) {
            params.put("logic_version", logicVersion);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_online_ck", params);
    }

    /**
     * Reports the same home_offline_ck event as trackOfflinePageClick, tagged with the old logic
     * version.
     */
    public static void trackOfflinePageView(final String page) {
        trackOfflinePageClick(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    /**
     * Click counterpart of trackHomeIconShow, using the same icon_txt key.
     */
    public static void trackHomeIconClick(final String icon_txt) {
        Map<String, Object> params = new HashMap<>();
        params.put("icon_txt", icon_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_icon_ck", params);
    }

    /**
     * Sends the same fixed popup_type label as trackPrivacyPopupShow, plus the text of the tapped
     * button.
     */
    public static void trackPrivacyPopupButtonClick(final String title, final String btn_txt) {
        final Map<String, Object> params = new HashMap<>();
        params.put("popup_type", "首次授权申请");
        params.put("title", title);
        params.put("bt_txt", btn_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_privacy_popup_bt_ck", params);
    }

    public static void trackSecClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "sec_ck");
    }

    public static void trackMsgItemClick(final String page, final String statistics_content) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("statistics_content", statistics_content);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_item_ck", params);
    }

    public static void trackCancelOrderRuleClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "cancel_order_rule_ck");
    }

    public static void trackHomeDashboardIconClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_dashboard_icon_ck");
    }

    public static void trackPrivacyPopupLinkClick(final String title, final String link_txt) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_type", "首次授权申请");
        params.put("title", title);
        params.put("link_txt", link_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_privacy_popup_link_ck", params);
    }

    public static void trackD2pAutoPopupClick(String act_type) {
        Map<String, Object> params = new HashMap<>();
        final boolean actTypeBlank = TextUtil.isEmpty(act_type);
        params.put("act_type", actTypeBlank ? "" : act_type);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "d2p_auto_popup_ck", params);
    }

    /**
     * Offline counterpart of trackOnlinePageClick; the same page rule decides whether
     * logic_version is sent.
     */
    public static void trackOfflinePageClick(final String page, final String logicVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (isTripEndOrCancelPage(page)) {
            params.put("logic_version", logicVersion);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_offline_ck", params);
    }
    
    public static void trackCancelOrderErrorBtnClick(final String bt_txt) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_txt", bt_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_error_bt_ck", params);
    }

    /**
     * from is an int chosen by the caller and is sent as given, together with both text values.
     */
    public static void trackCancelOrderPageShow(int from, final String txt, final String sub_txt) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("txt", txt);
        params.put("sub_txt", sub_txt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_pg_sw", params);
    }

    public static void trackHomePersonalClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "home_personal_ck");
    }

    public static void trackAppRightsShow(final String itemName, final String btTxt) {
        final Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btTxt);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "personal_info_app_rights_sw", params);
    }

    /**
     * Sends dri_pg_sw with only the page key, because exInfo is null.
     */
    public static void trackDriverPageShowDefault(final String pg) {
        trackDriverPageShow(pg, null);
    }

    public static void trackChangeDestPopupShow(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_changedest_popup_sw", params);
    }

    /**
     * Reports a trip step slide event.
     *
     * @param page      Page name
     * @param slide_id  Slide id
     * @param oid       Order ID
     */
    public static void trackTripStepSlide(final String page, final String slide_id, String oid) {
        // oid is stored under order_id, the key the other order events use.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("slide_id", slide_id);
        params.put("order_id", oid);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "trip_step_sd", params);
    }

    /**
     * Exact, case-sensitive match on two page names; a null page returns false because the
     * literals are the receivers of equals.
     */
    public static boolean isTripEndOrCancelPage(final String page) {
        return "trip_end".equals(page) || "trip_cancel".equals(page);
    }

    // ======================== Marketing ========================

    /** Marketing resource click report. */
    public static void trackMarketingResourceClick(final String page, final Map<String, Object> log_data) {
        // log_data is merged after page, so a page entry inside it overrides the argument; the
        // close and show reports below merge the same way.
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (log_data != null) {
            params.putAll(log_data);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "mkt_resource_ck", params);
    }

    /** Marketing resource close report. */
    public static void trackMarketingResourceClose(final String page, final Map<String, Object> log_data) {
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (log_data != null) {
            params.putAll(log_data);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "mkt_resource_close", params);
    }

    /** Marketing resource failure report. */
    public static void trackMarketingResourceFailShow(final String resource_name,
                                                       final int failure_reason,
                                                       final Map<String, Object> log_data) {
        // Unlike the other marketing reports, this one is keyed by resource_name and an int
        // failure_reason instead of page, and log_data can still override either key.
        final Map<String, Object> params = new HashMap<>();
        params.put("resource_name", resource_name);
        params.put("failure_reason", failure_reason);
        if (log_data != null) {
            params.putAll(log_data);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "mkt_resource_fail_sw", params);
    }

    /** Marketing resource show report. */
    public static void trackMarketingResourceShow(final String page, final Map<String, Object> log_data) {
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (log_data != null) {
            params.putAll(log_data);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "mkt_resource_sw", params);
    }

    // ======================== Pickup Info / Order Info ========================

    /** Order info cancel button click */
    public static void trackOrderInfoCancelClick(final String order_id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "order_info_cancel_ck", params);
    }

    /** Order info popup cancel button click */
    public static void trackOrderInfoPopupCancelClick(final String title, final String order_id) {
        // title and order_id are the only keys; the popup show, cancel and confirm events all send
        // this pair.
        final Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("title", title);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "order_info_popup_cancel_ck", params);
    }

    /** Order info popup confirm button click */
    public static void trackOrderInfoPopupConfirmClick(final String title, final String order_id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("title", title);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "order_info_popup_confirm_ck", params);
    }

    /** Order info IM button click */
    public static void trackOrderInfoImClick(final String page, final String order_id, final String travel_id, final int order_status) {
        final Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("order_id",order_id);
        params.put("travel_id", travel_id);
        // Any other value, including 0, is sent; trackImClick instead sends order_status whatever
        // its value.
        if(order_status != -1) {
            params.put("order_status", order_status);  // -1 means no order status
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "order_info_im_ck", params);
    }

    /** Order info popup show */
    public static void trackOrderInfoPopupShow(final String title, final String order_id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("title", title);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "order_info_popup_sw", params);
    }

    /** Pickup page more button click */
    public static void trackPickupMoreClick(final String page, final String order_id, final String travel_id) {
        // travel_id is sent alongside order_id here, unlike the popup events above.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("order_id", order_id);
        params.put("travel_id", travel_id);
        OmegaTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "pickup_more_bt_ck", params);
    }

    // ========================== Sidebar ===========================

    /** Sidebar setting click */
    public static void trackSidebarSettingClick() {
        OmegaTracker.getInstance().trackSimpleEvent(EVENT_ID_PREFIX + "sidebar_setting_ck");
    }

    /** Privacy report event */
    public static void trackTechKfPrivacyReport(String report,
                                                String methodStack,
                                                String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("report", report);
        params.put("methodStack", methodStack);
        params.put("value", value);
        // The only event in this class sent without EVENT_ID_PREFIX; its methodStack key is
        // camelCase, while the other keys here are snake_case.
        OmegaTracker.getInstance().trackEvent("tech_kf_privacy_report", params);
    }

}
