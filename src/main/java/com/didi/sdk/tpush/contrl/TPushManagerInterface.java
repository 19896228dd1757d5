/*
 * Declares the push link's operations: setup with connection parameters, start and stop,
 * connection state and listeners, and sending requests as a header number, payload bytes and a
 * caller-supplied seqIdOut array, optionally with a priority.
 */
package com.didi.sdk.tpush.contrl;

import android.content.Context;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

/** What the TPushManager facade hands each call on to. */
interface TPushManagerInterface {
    Context getContext();

    void initPush(TPushConnParams params);

    boolean isConnected();

    void mockPublishMessage(int header, byte[] data, byte[] seqIdOut);

    void registerConnListener(IConnectionRspListener listener);

    void unregisterConnListener(IConnectionRspListener listener);

    void sendRequest(int header, byte[] data, byte[] seqIdOut);

    void sendRequest(int header, byte[] data, byte[] seqIdOut, int priority);

    void startPush();

    void stopPush();
}
