/*
 * On completion, passes the activity to LoadingActivity.postToUiThread and finishes the loading
 * screen. It then reports LOADING_FINISHED to the finish handler and forwards the result's error
 * code, with the static session parameters, to DetectGate.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * Callback for the loading screen that closes it and reports the result code.
 */
public class LoadingResultHandler implements LivenessListener {

    public final LoadingActivity activity;

    public LoadingResultHandler(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void onComplete(String service, LoadResult result) {
        LoadingActivity.postToUiThread(activity);
        activity.finish();
        DetectFinishHandler.SingletonHolder.INSTANCE.handleResult(ErrorCode2.LOADING_FINISHED);
        DetectGate.notifyResult(
                activity.appContext,
                result.error.code,
                null,
                LoadingActivity.sessionParams
        );
    }

}
