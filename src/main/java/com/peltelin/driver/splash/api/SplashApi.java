/*
 * Sends one splash-config request through the shared NetRequestManager to the host HostConfig
 * reports at call time. The outcome is delivered to the caller's callback typed as SplashResponse.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.splash.model.SplashResponse;

/** Request of the splash ads the server has for this driver. */
public class SplashApi {

    public void requestSplash(NetRequestCallback<SplashResponse> callback) {
        // The base URL is read on every call, so a host change in HostConfig applies to the next
        // request.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dGetSplashConfig")
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
