package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;

import y0.RpcHelper;

/** Requests of the serving order pages, sent through {@link NetRequestManager}. */
public class RequestHttpBiz {

    /** Asks for the virtual number that connects the driver to the passenger of order oid. */
    public void getVirtualPhone(String oid, NetRequestCallback<NGetVirtualPhoneResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setBaseUrl(RpcHelper.getBaseUrl())
                .setPath("dGetVirtualPhone")
                .addParam("oid", oid)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
