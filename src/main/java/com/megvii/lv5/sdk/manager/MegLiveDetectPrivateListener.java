package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

/** The private-mode listener: like MegLiveDetectListener, the final result also carries the raw payload. */
public interface MegLiveDetectPrivateListener {
    void onLivenessLocalFileCallBack(MegliveLocalFileInfo info);

    void onLivenessFileCallback(String livenessFilePath);

    void onPreDetectFinish(int errorCode, String message);

    void onDetectFinish(int errorCode, String message, String resultInfo, byte[] data);
}
