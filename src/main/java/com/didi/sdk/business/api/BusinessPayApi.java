/*
 * Singleton that resolves PushMessageApi through the lookup on each push and passes the message on
 * unchanged; when the lookup gives null, the push is dropped silently.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

/** Hands a pushed payment notice to the app's push-message service, which makes a home message of it. */
public final class BusinessPayApi {

    private static final BusinessPayApi INSTANCE = new BusinessPayApi();

    private BusinessPayApi() {
    }

    public static BusinessPayApi instance() {
        return INSTANCE;
    }

    public void handlePayPush(DriverMsgPayReq msg) {
        PushMessageApi api = spi.ServiceLoader.load(PushMessageApi.class).get();
        if (api != null) {
            api.onPushMessage(msg);
        }
    }
}
