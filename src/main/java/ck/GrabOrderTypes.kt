/*
 * Maps an order's dispatch type to the ordered list of GrabDialogRes steps that make up its dialog
 * flow.
 */
package ck

import com.didi.sdk.business.core.orderselector.constants.GrabDialogRes

/**
 * 抢单订单类型定义
 *
 * 不同派单方式（普通抢单、双向选择 dispatchType=1）
 * 对应不同的 Dialog 编排流程。
 */
class GrabOrderTypes {
    companion object {
        // 普通抢单订单：先检查拦截状态，再显示抢单弹窗，最后 PK
        private val GRAB_NORMAL_ORDER = arrayListOf(
            GrabDialogRes.CHECK_INTERCEPT_STATUS,
            GrabDialogRes.GRAB_NORMAL,
            GrabDialogRes.PK
        )

        // 双向选择订单：先检查拦截状态，再弹出双向选择弹窗，询问并查询乘客意愿
        private val GRAB_NUTUAL_SELECTION_ORDER = arrayListOf(
            GrabDialogRes.CHECK_INTERCEPT_STATUS,
            GrabDialogRes.GRAB_NUTUAL_SELECTION,
            GrabDialogRes.ASK_IF_PSG_AGREE,
            GrabDialogRes.QUERY_IF_PSG_AGREE
        )

        /**
         * Returns the shared list itself rather than a copy, so any change a caller makes to it
         * persists for later calls.
         */
        fun orderListFor(orderDispatchType: Int): ArrayList<GrabDialogRes> =
            when (orderDispatchType) {
                // Only dispatch type 1 selects the mutual-selection flow; any other value, such as
                // 0 or -1, gets the normal flow.
                1 -> GRAB_NUTUAL_SELECTION_ORDER
                else -> GRAB_NORMAL_ORDER
            }
    }
}
