/*
 * Holds the bridge's shared contract: the broadcast action a page waits for, and the callback
 * shape for verification results. sendRunSuccessBroadcast packs the outcome into the extras
 * "success" (a boolean) and "data" (a string, possibly null), then hands the intent to
 * BroadcastUtil.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/** The business bridge of the app's web pages: verifications they run for native flows. */
public final class BusinessModule {

    /** Broadcast telling the web page that asked that its run is over. */
    public static final String ACTION_RUN_SUCCESS = "action_hybrid_business_run_success";

    private BusinessModule() {
    }

    /** Result of a verification a web page ran for order {@code oid} in {@code scene}. */
    public interface VerifyCallback {
        void onVerifyResult(int scene, String oid, String msg);
    }

    /** Tells the web page its run ended ({@code success}), with optional {@code data}. */
    public static void sendRunSuccessBroadcast(boolean success, String data) {
        Intent intent = new Intent(ACTION_RUN_SUCCESS);
        intent.putExtra("success", success);
        intent.putExtra("data", data);
        BroadcastUtil.sendBroadcast(intent);
    }
}
