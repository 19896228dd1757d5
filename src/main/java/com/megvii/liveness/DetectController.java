/*
 * Builds a fresh config holding only the options' biz token and passes it to the shared
 * FaceLivenessManager. The single load result is routed to one of two listeners.
 */
package com.megvii.liveness;

import android.content.Context;

/**
 * Starts a detection without the loading page: it loads as the loading page does and tells the
 * success listener (code 1000) or the failure listener.
 */
public class DetectController {
    public ImageRequestListener imageRequestListener;

    public static final class Holder {
        public static final DetectController instance = new DetectController();
    }

    public void start(Context context, DetectOptions options, LoadingListener success, LoadingListener failure,
            ConfigCallback configCallback) {
        BaseLivenessConfig config = new BaseLivenessConfig();
        config.token = options.bizToken;
        // An empty lambda fills the runnable argument.
        FaceLivenessManager.SingletonHolder.INSTANCE.init(context, config, () -> { }, new LoadingListener() {
            // Only a code equal to LIVENESS_FINISH's goes to success. Every other code goes to
            // failure, with the deviceId and message passed on unchanged.
            @Override
            public void onLoadResult(String deviceId, int code, String msg) {
                (code == ErrorCode2.LIVENESS_FINISH.code ? success : failure).onLoadResult(deviceId, code, msg);
            }
        }, configCallback);
    }
}
