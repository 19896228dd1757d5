/*
 * Singleton entry point for the detection flow. It forwards detection to the shared LiveDetector
 * instance and reads result files and the log from DetectManagerHolder.detector. The two setters
 * store the app's callback on LiveDetector and then point the holder's detector at that same
 * LiveDetector, as uploader or as action listener.
 */
package com.megvii.lv5.sdk.manager;

import android.content.Context;

import com.megvii.liveness.DetectManagerHolder;
import com.megvii.liveness.LiveDetector;
import com.megvii.liveness.LivenessUtils;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.result.LivenessFileResult;

import java.util.HashMap;

public class MegLiveManager extends MegLiveUnifyManager {

    public static MegLiveManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 开始检测
     *
     * @param ctx      上下文
     * @param config   入参
     * @param listener 检测结束回调
     */
    public void startDetect(Context ctx, MegLiveDetectConfig config, MegLiveDetectListener listener) {
        // Delegates the whole run, including context checks and result delivery, to the shared
        // LiveDetector.
        LiveDetector.InstanceHolder.INSTANCE.startDetect(ctx, config, listener);
    }

    /**
     * 开始检测
     *
     * @param ctx      上下文
     * @param config   入参
     * @param runtime  运行时动态参数
     * @param listener 检测结束回调
     */
    public void startDetect(Context ctx, MegLiveDetectConfig config, HashMap<String, Object> runtime, MegLiveDetectListener listener) {
        // Hands on only the context, config and listener, just like the three-argument overload.
        LiveDetector.InstanceHolder.INSTANCE.startDetect(ctx, config, listener);
    }

    public MegLiveDataSyncCallback getDataSyncCallback() {
        return LiveDetector.InstanceHolder.INSTANCE.dataSyncCallback;
    }

    public void setDataSyncCallback(MegLiveDataSyncCallback syncCallback) {
        LiveDetector.InstanceHolder.INSTANCE.dataSyncCallback = syncCallback;
        // The holder and its detector's uploader both reference the LiveDetector that now holds
        // syncCallback, so uploads are routed through the same object the app registered with.
        DetectManagerHolder.InstanceHolder.INSTANCE.liveDetector = LiveDetector.InstanceHolder.INSTANCE;
        DetectManagerHolder.detector.uploader = LiveDetector.InstanceHolder.INSTANCE;
    }


    /**
     * 活体信息文件，图片数据
     */
    public void setImageDataListener(MegLiveImageDataListener onActionListener) {
        LiveDetector.InstanceHolder.INSTANCE.imageDataListener = onActionListener;
        // The detector's action listener becomes LiveDetector, which holds the app's image data
        // listener set on the previous line.
        DetectManagerHolder.detector.onActionListener = LiveDetector.InstanceHolder.INSTANCE;
    }

    public LivenessFileResult getLivenessFiles(String inputBizToken, String language) {
        // Reads the raw files for this token and language from the holder's detector and converts
        // them with LivenessUtils.toFileResult.
        return LivenessUtils.toFileResult(DetectManagerHolder.detector.readFiles(inputBizToken, language));
    }

    public String getSDKLog() {
        return DetectManagerHolder.detector.readLog();
    }

    /**
     * INSTANCE is created by class initialization the first time getInstance touches this holder,
     * and only once.
     */
    public static final class InstanceHolder {
        public static final MegLiveManager INSTANCE = new MegLiveManager();
    }

}
