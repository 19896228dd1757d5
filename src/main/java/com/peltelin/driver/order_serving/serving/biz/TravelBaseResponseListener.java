/*
 * Declares NetRequestCallback's two methods abstract again, so every serving request handler must
 * write both the answer and the error handling.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/** Callback of a serving (travel) request; subclasses handle the answer and the error. */
public abstract class TravelBaseResponseListener<T> implements NetRequestCallback<T> {

    @Override
    public abstract void onReceiveResponse(String rawResponse, T response);

    @Override
    public abstract void onReceiveError(String rawResponse, BaseNetResponse errorResponse);
}
