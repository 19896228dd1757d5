/*
 * Sends one tab's list requests through the shared request manager. All public requests funnel
 * into request: first-in leaves out the sort type, auto-refresh and grab-failed leave out the
 * operation, and the rest pass both. The tag each returns is what cancelRequest takes. Callbacks
 * run on the main thread.
 */
package orderapi

import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didichuxing.foundation.rpc.annotation.ThreadType
import orderreq.OperateParam

/** The order list requests of one tab (dGetCyborgOrderList), each by why it is asked; each gives its request tag. */
class BroadOrderApi(private val tab: OrderTabType) {

    fun getApiName(): String = API

    /**
     * Sends no sort_type, only the scene and the optional operation.
     */
    fun requestFirstIn(scene: RequestScene, operate: OperateParam?, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, null, operate, callback)

    fun requestPullToRefresh(scene: RequestScene, sortType: Int, operate: OperateParam?, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, sortType, operate, callback)

    fun requestLoadMore(scene: RequestScene, sortType: Int, operate: OperateParam?, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, sortType, operate, callback)

    fun requestSortTypeChanged(scene: RequestScene, sortType: Int, operate: OperateParam?, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, sortType, operate, callback)

    fun requestAutoRefresh(scene: RequestScene, sortType: Int, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, sortType, null, callback)

    fun requestGrabFailed(scene: RequestScene, sortType: Int, callback: NetRequestCallback<InstantOrderListResponse>): Any? =
        request(scene, sortType, null, callback)

    fun cancelRequest(tag: Any) {
        NetRequestManager.getInstance().cancel(tag)
    }

    private fun request(scene: RequestScene, sortType: Int?, operate: OperateParam?, callback: NetRequestCallback<InstantOrderListResponse>): Any? {
        // The host and location are read while each request is built, so every request carries the
        // current city and position.
        val builder = NetParam.Builder()
            .setBaseUrl(HostConfig.getInstance().host)
            .setPath("$API/index")
            .addParam("tab", tab.name)
            .addParam("scene", scene.value)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .addParam("lat", LocationProvider.getInstance().lat)
            .addParam("lng", LocationProvider.getInstance().lng)
            .setThreadType(ThreadType.MAIN)
        // Optional params are added only when given; for example, sortType 2 adds sort_type=2,
        // while null adds nothing.
        sortType?.let { builder.addParam("sort_type", it) }
        operate?.let { builder.addParam("operate_type", it.operateType) }
        // The manager's return value is passed back unchanged and typed Any?, so callers should
        // check for null before passing it to cancelRequest, which takes a non-null tag.
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback)
    }

    companion object {
        const val API = "dGetCyborgOrderList"
    }
}
