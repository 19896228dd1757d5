/*
 * When loading ends, calls LoadingActivity.postToUiThread for the activity and finishes it. It
 * then forwards the code and message to the shared DetectFinishHandler's onPreDetectFinish;
 * deviceId is ignored.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class LoadingFinishCallback implements LoadingListener {

    public final LoadingActivity activity;

    public LoadingFinishCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void onResult(String deviceId, int resultCode, String resultMsg) {
        LoadingActivity.postToUiThread(this.activity);
        this.activity.finish();
        DetectFinishHandler.SingletonHolder.INSTANCE.onPreDetectFinish(resultCode, resultMsg);
    }
}
