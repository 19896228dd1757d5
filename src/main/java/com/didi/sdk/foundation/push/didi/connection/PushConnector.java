/*
 * Static helper that runs each connection attempt by creating and starting a new PushConnThread,
 * so the caller does not wait for the connection itself.
 */
package com.didi.sdk.foundation.push.didi.connection;

import android.content.Context;

import com.didi.sdk.foundation.push.didi.model.PushConnParam;

/** Starts one connection attempt on a thread of its own. */
public final class PushConnector {
    private PushConnector() {
    }

    public static void connect(Context context, PushConnParam param) {
        new PushConnThread(context, param).start();
    }
}
