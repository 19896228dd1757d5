/*
 * Every call carries the request's RequestEnv, so the implementer can tell one request from
 * another. Page lets any answer type hand over its order list, which is null when none came.
 */
package com.didi.sdk.business.core.orderselector.view

import orderreq.RequestEnv

/** What becomes of an order-list request: started, dropped, and its answer. */
interface OrderListCallback<T> {
    /** A page of the list. */
    interface Page<T> {
        val orderList: List<T>?
    }

    fun startFetch(reqEnv: RequestEnv)

    /** Dropped: a request or a grab is still running. */
    fun cancelFetch(reqEnv: RequestEnv)

    fun onNetError(reqEnv: RequestEnv)

    fun onOrdersFetched(reqEnv: RequestEnv, detail: Page<T>)

    fun onEmpty(reqEnv: RequestEnv)

    fun onDisabled(reqEnv: RequestEnv, disableInfo: Any)

    fun onOnlineStatus(reqEnv: RequestEnv, onlineStatus: Any)
}
