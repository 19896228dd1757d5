/*
 * Sends the driver's accept or refuse of a passenger destination change to the
 * dUpdateDestReply/index endpoint. The request carries the order, update id, status, role and the
 * driver's current location, and the call returns a tag that can later cancel the request.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.HostProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

/**
 * ========司机同意/拒绝乘客变更终点接口======
 */
public class ModifyDestinationBiz {

    /**
     * 确认目的地
     */
    public static final int ACCEPT_STATUS_CONFIRM = 1;

    /**
     * 拒绝目的地
     */
    public static final int ACCEPT_STATUS_REFUSE = 2;


    /**
     * 手动回复
     */
    public static final int ROLE_MANUAL = 1;

    /**
     * 自动回复
     */
    public static final int ROLE_AUTO = 2;

    public Object replyModifyDestination(final String oid, final String updateId, final int
            acceptStatus, final int role, NetRequestCallback<ModifyDestinationReplyResponse> callBack) {
        // acceptStatus and role are passed through unchecked and should be one of the
        // ACCEPT_STATUS_* and ROLE_* constants. Latitude and longitude are read when the call is
        // made. The request asks for ThreadType.MAIN.
        NetParam param = new NetParam.Builder()
                .setHost(HostProvider.getInstance().getApiHost())
                .setPath("dUpdateDestReply/index")
                .addParam("oid", oid)
                .addParam("update_id", updateId)
                .addParam("accept_status", acceptStatus)
                .addParam("role", role)
                .addParam("lat", LocationProvider.getInstance().getLatitude())
                .addParam("lng", LocationProvider.getInstance().getLongitude())
                .setThreadType(ThreadType.MAIN)
                .build();
        // Keep the returned object: it is the tag cancelRequest needs.
        return NetRequestManager.getInstance().sendRequest(param, callBack);
    }

    /**
     * The tag must be the value replyModifyDestination returned for the request to cancel.
     */
    public void cancelRequest(Object tag) {
        NetRequestManager.getInstance().cancel(tag);
    }

}
