/*
 * Builds a NetParam from the current HostConfig host, the dQueryTravelRoute path and one travel_id
 * parameter, then returns what NetRequestManager.sendRequest returns. The host is read on every
 * call, so a host change applies to the next query. The travel id is passed on as given, null
 * included.
 */
package routerequest

import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didichuxing.foundation.rpc.annotation.ThreadType

/** Asks the route of an inter-city travel (dQueryTravelRoute); the answer comes on the main thread. */
class TravelRouteRequest {
    fun query(travelId: String?, callback: NetRequestCallback<SFCQueryRouteResponse>): Any? {
        val param = NetParam.Builder()
            .setBaseUrl(HostConfig.getInstance().host)
            .setPath("dQueryTravelRoute")
            .addParam("travel_id", travelId)
            .setThreadType(ThreadType.MAIN)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
