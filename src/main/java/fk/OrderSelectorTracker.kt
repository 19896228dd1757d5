/*
 * Builds analytics payloads for the order selector screen and hands each one to the OmegaTracker
 * singleton under its own event name. Each method is a stateless static call: it fills a fresh map
 * from its arguments, adds fixed keys where needed, and sends it at once, so calls may come in any
 * order. The page-name constants are declared for callers and are not sent by these methods.
 */
package fk

import com.didi.sdk.business.api.OmegaTracker

class OrderSelectorTracker {



    companion object {

        const val ORDER_SELECTOR_PAGE = "order_selector"
        const val ORDER_SELECTOR_INSTANT_PAGE = "order_selector_instant_list"
        const val ORDER_SELECTOR_INSTANT_INTERCEPT_PAGE = "order_selector_instant_intercept"

        @JvmStatic
        fun trackPageSwitch(sessionId: String?, status: Int){
            // Nullable map values let a null sessionId be stored as it is instead of failing.
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            map["status"] = status
            OmegaTracker.getInstance().trackEvent("hh_choose_order_pg_sw", map)
        }

        @JvmStatic
        fun reportRefreshClick(){
            // No parameter map is built, so the event goes out with only its name.
            OmegaTracker.getInstance().trackSimpleEvent("hh_choose_order_refresh_ck")
        }

        @JvmStatic
        fun trackOrderCardSwitch(sessionId: String?, orderId: String?, orderDispatchType: Int){
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            map["order_id"] = orderId
            // The dispatch type is sent under the key module, not under its own name.
            map["module"] = orderDispatchType
            // The sort methods set the same fixed label. The pick click and page show events carry
            // no page key.
            map["page"] = "选单大厅"
            OmegaTracker.getInstance().trackEvent("hh_choose_order_card_sw", map)
        }

        @JvmStatic
        fun trackOrderCardPickClick(sessionId: String?, orderId: String?, orderDispatchType: Int){
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            map["order_id"] = orderId
            map["module"] = orderDispatchType
            OmegaTracker.getInstance().trackEvent("hh_choose_order_card_pick_ck", map)
        }

        @JvmStatic
        fun trackPageShow(sessionId: String?){
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            OmegaTracker.getInstance().trackEvent("hh_choose_order_pg_sd", map)
        }

        @JvmStatic
        fun trackSortIconClick(sessionId: String?){
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            map["page"] = "选单大厅"
            OmegaTracker.getInstance().trackEvent("hh_choose_order_sort_icon_ck", map)
        }

        @JvmStatic
        fun trackSortConfirmClick(sessionId: String?, sortName: String?){
            val map = HashMap<String, Any?>()
            map["session_id"] = sessionId
            map["sort_name"] = sortName
            map["page"] = "选单大厅"
            OmegaTracker.getInstance().trackEvent("hh_choose_order_sort_confirm_ck", map)
        }
    }

}
