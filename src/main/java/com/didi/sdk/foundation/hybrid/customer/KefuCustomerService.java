/*
 * Bridges the customer-service hooks to a KefuRecorder. Each lifecycle, message and action call is
 * forwarded to the recorder, and the recorder's local-finish, upload-finish and log events are
 * passed to the Callback given at construction.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import com.didi.kefu.KefuRecorder;

import org.json.JSONObject;

import recordapi.RecordListener;

public class KefuCustomerService extends CustomerServiceBase {
    public final KefuRecorder kefu;

    public KefuCustomerService(Callback callback, Activity activity) {
        super(callback, activity);
        // The recorder is created once per service and lives until onDestroy calls destroy on it.
        kefu = new KefuRecorder(new RecordListener() {
            @Override
            public void onLocalFinish(JSONObject object) {
                // Results go to the constructor's callback parameter, which is the same object
                // stored in the base class field.
                callback.onLocalFinish(object);
            }

            @Override
            public void onUploadFinish(JSONObject object) {
                callback.onUploadFinish(object);
            }

            @Override
            public void onLog(String log) {
                callback.onLog(log);
            }
        }, activity);
    }

    @Override
    public void onDestroy() {
        kefu.destroy();
    }

    @Override
    public void onStop() {
        kefu.stop();
    }

    @Override
    public void onPause() {
        kefu.pause();
    }

    @Override
    public void onResume() {
        kefu.resume();
    }

    @Override
    public void onMessage(JSONObject data) {
        // Messages and actions are separate entry points on the recorder: handleMessage here,
        // handleAction below.
        kefu.handleMessage(data);
    }

    @Override
    public void onAction(JSONObject data) {
        kefu.handleAction(data);
    }

}
