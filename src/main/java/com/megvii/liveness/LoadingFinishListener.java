/*
 * On a load result, posts to the loading activity's UI thread, finishes that activity and passes
 * the code and message to the detector singleton; deviceId is not used.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class LoadingFinishListener implements LoadingListener {
    public final LoadingActivity activity;

    public LoadingFinishListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        LoadingActivity.postToUiThread(this.activity);
        this.activity.finish();
        LivenessDetector.Holder.INSTANCE.onPreDetectResult(resultCode, resultMsg);
    }
}
