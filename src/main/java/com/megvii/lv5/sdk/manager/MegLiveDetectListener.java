package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

/** What a liveness detection tells its caller: the loading result, the files it wrote and the final result. */
public interface MegLiveDetectListener {
    void onLivenessLocalFileCallBack(MegliveLocalFileInfo info);

    void onLivenessFileCallback(String livenessFilePath);

    void onPreDetectFinish(int errorCode, String message);

    void onDetectFinish(int errorCode, String message, String resultInfo);
}
