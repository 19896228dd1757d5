/*
 * Registered push receiver whose handler ignores the payload and triggers a refresh of the
 * business server config through BusinessApi, passing null to refresh.
 */
package com.didi.sdk.business.config.push;

import com.didi.sdk.business.api.BusinessApi;

import push.PushReceiver;
import spi.ServiceProvider;

@ServiceProvider(PushReceiver.class)
public final class BizServerConfigPushReceiver implements PushReceiver {
    @Override
    public int getMessageType() {
        return 22;
    }

    @Override
    public void onReceive(String payload) throws Exception {
        BusinessApi.getInstance().getServerConfig().refresh(null);
    }
}
