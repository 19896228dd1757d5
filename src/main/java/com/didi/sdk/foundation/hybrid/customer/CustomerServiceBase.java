/*
 * Defines the lifecycle, message and action hooks a customer-service recorder must implement, plus
 * the Callback through which results and logs flow back to the host.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public abstract class CustomerServiceBase {

    /**
     * Receives local results, upload results and log lines from subclasses.
     */
    public final Callback callback;

    public CustomerServiceBase(Callback callback, Activity activity) {
        this.callback = callback;
    }

    public abstract void onDestroy();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onMessage(JSONObject data);

    public abstract void onAction(JSONObject data);

    public interface Callback {

        void onLocalFinish(JSONObject data);

        void onUploadFinish(JSONObject data);

        void onLog(String content);
    }

}
