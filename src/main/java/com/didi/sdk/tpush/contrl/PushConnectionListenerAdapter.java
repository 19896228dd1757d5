/*
 * Bridges the push client's connection callback to an IConnectionRspListener by passing the
 * result's return code to the wrapped listener on the Android main thread.
 */
package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.tpush.IConnectionRspListener;

class PushConnectionListenerAdapter implements PushConnectionListener {

    /**
     * One static main-looper Handler is shared by every adapter, so all listener calls run on the
     * main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public IConnectionRspListener listener;

    public PushConnectionListenerAdapter(IConnectionRspListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnection(final PushConnResult result) {
        // Nothing is posted when no listener was given; the return code is read only when the
        // posted task runs.
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionResponse(result.getRetCode());
                }
            });
        }
    }
}
