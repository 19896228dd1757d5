/*
 * Implements the home service that ServiceLoader finds through the ServiceProvider annotation: a
 * fresh home page for each request, a refresh of whichever presenter is showing, and an event
 * report sent straight to the driver host.
 */
package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.core.home.HomeV2Fragment;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

import spi.ServiceProvider;

/** The home business: its main page is the home message cards. */
@ServiceProvider(HomeBusinessService.class)
public class HomeBusinessServiceImpl implements HomeBusinessService {
    @Override
    public Fragment getHomeFragment() {
        // A new fragment is made on every call, so each caller owns and attaches its own instance.
        return new HomeV2Fragment();
    }

    @Override
    public void refreshHome() {
        // Only a presenter that is currently shown is refreshed; when there is none, the call does
        // nothing.
        app.home.HomeInfoPresenter shown = app.home.HomeInfoPresenter.shown;
        if (shown != null) {
            shown.loadHomeInfo();
        }
    }

    @Override
    public void sendEventType(String uid, int eventType, NetRequestCallback<Object> callback) {
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dSendEventType")
                .addParam("uid", uid)
                .addParam("event_type", eventType)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
