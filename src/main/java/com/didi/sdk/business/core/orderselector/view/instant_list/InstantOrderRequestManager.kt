/*
 * Runs the instant order list's fetch requests and order grabbing, and lets at most one list
 * request be in flight. Each request method records the latest scene, builds a RequestEnv and asks
 * cancelIfBusy whether it may go on. If it may, it passes the env to the shared FetchDataListener
 * and keeps the returned tag. The listener clears that tag when a response or error is handled,
 * which opens the way for the next request. A grab in progress through OrderStriver also blocks
 * fetches, and release cancels the pending request and stops striving.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import orderapi.BroadOrderApi
import orderapi.OrderStriver
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.ErrorCode
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderListCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.util.NetworkUtils
import orderreq.OperateParam
import orderreq.RequestEnv
import kotlin.jvm.JvmOverloads

class InstantOrderRequestManager @JvmOverloads constructor(
    private val api: BroadOrderApi = BroadOrderApi(OrderTabType.HH_SELECTOR),
    private val fetchLifecycleOwner: () -> LifecycleOwner?,
    private val fetchTouchEvent: () -> OperateParam,
    private val fetchSortTYpe: () -> Int,
    private val fetchDataCallback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
    private val grabOrderCallback: OrderStriver.StriveCallback
) {
    /**
     * A non-null value marks a list request in flight and makes cancelIfBusy refuse new ones; only
     * the listener's resetReqTag and release set it back to null.
     */
    private var mRequestTag: Any? = null

    // 抢单
    private var mOrderStriver = OrderStriver(grabOrderCallback)

    /**
     * 列表请求的监听
     */
    private var mRequestListener = FetchDataListener(fetchDataCallback) {
        // Passed as resetReqTag; the listener runs it first in every posted response or error, so
        // the next request is not treated as busy.
        mRequestTag = null
    }

    /**
     * Starts as FIRST_IN, so requestRefresh uses the first-in path until another request method
     * changes it; requestOnLoadMore never changes it.
     */
    private var mLatestRequestScene = RequestScene.FIRST_IN

    /**
     * 请求刷新
     */
    fun requestRefresh(isTigerByPullRefresh: Boolean = false) {
        // Example: if no other scene has been recorded yet, requestRefresh(true) sets operateType
        // to 1 and calls requestOnFirstIn. After a sort change it calls requestOnPullToRefresh
        // instead, and because the param is non-null, its operateType of 1 or 2 is kept rather
        // than the default 1.
        when (mLatestRequestScene) {
            RequestScene.FIRST_IN -> {
                fetchTouchEvent.invoke().apply {
                    operateType = if (isTigerByPullRefresh) 1 else 2
                    requestOnFirstIn(this)
                }
            }
            else -> {
                fetchTouchEvent.invoke().apply {
                    operateType = if (isTigerByPullRefresh) 1 else 2
                    requestOnPullToRefresh(this)
                }
            }
        }
    }

    /**
     * 首次进入时的请求
     */
    fun requestOnFirstIn(securityReportInfo: OperateParam? = null) {
        // The scene is recorded before the busy check, so a call that gets cancelled still changes
        // which path requestRefresh takes next.
        mLatestRequestScene = RequestScene.FIRST_IN
        // 是否可以请求，请求能否被取消
        val reqEnv = RequestEnv(RequestScene.FIRST_IN, OperationType.FIRST_IN)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnFirstIn2  ${reqEnv.scene}")
        mRequestTag = api.requestFirstIn(
            reqEnv.scene,
            securityReportInfo,
            mRequestListener.apply { this.reqEnv = reqEnv })
    }

    /**
     * 判断是否忙
     */
    private fun cancelIfBusy(
        reqEnv: RequestEnv
    ): Boolean {
        // The checks run in order and the first match wins: a request in flight or a grab in
        // progress gives cancelFetch, and no network gives onNetError. Only when all checks pass
        // is startFetch called, and that happens before the caller sends the api request.
        if (mRequestTag != null) {
            Logger2.getLogger().info(TAG, "cancel fetchData (is fetching data)")
            fetchDataCallback.cancelFetch(reqEnv)
            return true
        }
        if (mOrderStriver.isStriving()) {
            Logger2.getLogger().info(TAG, "cancel fetchData (is striving)")
            fetchDataCallback.cancelFetch(reqEnv)
            return true
        }
        // 无网络不能发起请求
        if (!NetworkUtils.isConnected(BusinessApi.getInstance().appContext)) {
            Logger2.getLogger().info(TAG, "cancel fetchData (net err)")
            fetchDataCallback.onNetError(reqEnv)
            return true
        }
        fetchDataCallback.startFetch(reqEnv)
        return false
    }

    /**
     * 接口返回的名称
     */
    fun getApiName(): String {
        return api.getApiName()
    }

    /**
     * 抢单
     */
    fun grabOrder(broadOrder: BroadOrder, cheatModel: OperateParam) {
        Logger2.getLogger().info(TAG, "grabOrder")
        val owner = fetchLifecycleOwner()
        // A grab needs an owner whose lifecycle is at least STARTED; otherwise the grab is only
        // logged and dropped, and no callback is told.
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not()) {
            Logger2.getLogger().info(TAG, "grabOrder fail, lifecycleOwner=$owner currentState=${owner?.lifecycle?.currentState}")
            return
        }
        mOrderStriver.striveOrder(owner, broadOrder, cheatModel, api, null)
    }

    /**
     * 请求上拉加载更多
     */
    fun requestOnLoadMore() {
        // 是否可以请求，请求能否被取消
        val reqEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        // Unlike the other request methods, this leaves mLatestRequestScene as it was.
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnLoadMore2  ${reqEnv.scene}")
        // The operate param is sent with whatever operateType fetchTouchEvent returns; it is not
        // set here.
        mRequestTag = api.requestLoadMore(
            reqEnv.scene, fetchSortTYpe(),
            fetchTouchEvent(),
            mRequestListener.apply { this.reqEnv = reqEnv })
    }

    /**
     * 释放资源
     */
    fun release() {
        Logger2.getLogger().info(TAG, "release")
        // api请求
        mRequestTag?.let {
            // The tag is nulled right after cancelling, so a new request can start at once after
            // release.
            api.cancelRequest(it)
            mRequestTag = null
        }
        // 抢单
        mOrderStriver.stopStrive()
    }

    /**
     * 是否正在抢单
     */
    fun isStriving(): Boolean {
        return mOrderStriver.isStriving()
    }

    /**
     * 排序方式变化时的请求
     */
    fun requestSortTypeChanged(sortType: Int) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.SORT_TYPE_CHANGED)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnSortTypeChanged2 $sortType   ~  ${reqEnv.scene}")
        // The operate param is always sent with operateType forced to 3.
        mRequestTag = api.requestSortTypeChanged(
            reqEnv.scene,
            sortType,
            fetchTouchEvent().apply { operateType = 3 },
            mRequestListener.apply { this.reqEnv = reqEnv })
    }

    /**
     * 请求下拉刷新
     */
    fun requestOnPullToRefresh(securityReportInfo: OperateParam? = null) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_REFRESH)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnPullToRefresh2  ${reqEnv.scene}")
        // A null securityReportInfo is replaced by a fresh touch param with operateType 1.
        mRequestTag = api.requestPullToRefresh(
            reqEnv.scene,
            fetchSortTYpe(),
            securityReportInfo ?: fetchTouchEvent().apply { operateType = 1 },
            mRequestListener.apply { this.reqEnv = reqEnv })
    }

    /**
     * 自动刷新
     */
    fun requestOnAutoRefresh() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(RequestScene.REFRESH_AUTO, OperationType.AUTO_REFRESH)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnAutoRefresh2  ${reqEnv.scene}")
        // Auto refresh sends only the scene, the sort type and the listener, with no operate
        // param.
        mRequestTag = api.requestAutoRefresh(
            reqEnv.scene,
            fetchSortTYpe(),
            mRequestListener.apply { this.reqEnv = reqEnv }
        )
    }

    /**
     * 抢单失败后的刷新
     */
    fun requestOnGrabFailed() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(RequestScene.REFRESH_AUTO, OperationType.ORDER_GRAB_FAIL)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getLogger().info(TAG, "requestOnGrabFailed2 ${reqEnv.scene}")
        // Like auto refresh, this sends no operate param and records REFRESH_AUTO as the latest
        // scene.
        mRequestTag = api.requestGrabFailed(
            reqEnv.scene,
            fetchSortTYpe(),
            mRequestListener.apply { this.reqEnv = reqEnv }
        )
    }

    /**
     * 监听请求回调
     */
    class FetchDataListener(
        var callback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
        val resetReqTag: () -> Unit
    ) : NetRequestCallback<InstantOrderListResponse> {

        /**
         * Every request method overwrites this before calling the api. The one listener is shared,
         * so a response reports the env of the most recent request that got past cancelIfBusy.
         */
        lateinit var reqEnv: RequestEnv

        override fun onReceiveResponse(id: String?, response: InstantOrderListResponse?) {
            // The handling is posted with a delay of 0 rather than run inline. The tag stays set
            // until the posted block runs, so requests made before then are still cancelled as
            // busy.
            Schedulers.postDelayed({
                resetReqTag.invoke()
                when {
                    // On success with non-null data, every order gets mPullType 4 before the
                    // detail is handed on; success with null data reports onEmpty.
                    response?.errno == ErrorCode.SUCCESS.code ->
                        response.data.apply {
                            if (this != null) {
                                detail.orderList?.forEach {
                                    it.mPullType = 4
                                }
                                callback.onOrdersFetched(reqEnv, detail)
                            } else {
                                callback.onEmpty(reqEnv)
                            }
                        }
                    // DISALLOW with disableInfo reports onDisabled; without disableInfo it reports
                    // onEmpty.
                    response?.errno == ErrorCode.DISALLOW.code ->
                        response.data?.disableInfo?.apply {
                            callback.onDisabled(reqEnv, this)
                        } ?: run { callback.onEmpty(reqEnv) }
                    else ->
                        response?.data?.onlineStatus?.apply {
                            callback.onOnlineStatus(reqEnv, this)
                        } ?: run { callback.onEmpty(reqEnv) }
                }
            }, 0)
        }

        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            Schedulers.postDelayed({
                resetReqTag.invoke()
                // Every transport error is reported as a network error, whatever the response
                // holds.
                callback.onNetError(reqEnv)
            }, 0)
        }
    }

    companion object {
        /**
         * Prefix put at the start of every log line this class writes.
         */
        private const val TAG = "InstantOrderRequestManager -> "
    }
}
