/*
 * Both callbacks have empty bodies, so a subclass overrides only the outcome it cares about and
 * the other is dropped.
 */
package com.didi.sdk.foundation.net;

/** A NetRequestCallback that ignores whatever it is not overridden for. */
public abstract class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String requestId, T response) {
    }

    @Override
    public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
    }
}
