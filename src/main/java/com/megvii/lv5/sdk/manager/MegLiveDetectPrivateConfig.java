package com.megvii.lv5.sdk.manager;

import com.megvii.liveness.LivenessType;

import java.util.List;

/** The caller's settings of one private-mode detection: the public settings and the private mode's own. */
public class MegLiveDetectPrivateConfig extends MegLiveDetectConfig {
    public String url;
    public String biztoken;
    public String mediaResourcePath;
    public LivenessType livenessType;
    public boolean flashLight;
    public boolean screenCaptureDisable;
    public boolean sdkLogUnEncrypted;
    public int livenessTimeout;
    public Integer livenessActionCount;
    public List<Integer> actionLiveTypeList;
    public int flashLivenessTimeout;
    public int flashColorCount;
    public int livenessMegliveType;
    public Integer initiativeLivenessActionCount;
    public List<Integer> livenessMegliveTypes;
    public int initiativeLivenessTimeout;
    public int initiativeLivenessFlashTimeout;
    public int initiativeFlashColorCount;
    public int distanceStepTimeout;
    public int distanceFlashColorCount;
    public int distanceFlashStepTimeout;
    public boolean needVerifyLoading;
    public int verifyLoadingTimeoutSeconds;

    public String getUrl() { return url; }
    public String getBiztoken() { return biztoken; }
    public String getMediaResourcePath() { return mediaResourcePath; }
    public LivenessType getLivenessType() { return livenessType; }
    public boolean isFlashLight() { return flashLight; }
    public boolean isScreenCaptureDisable() { return screenCaptureDisable; }
    public boolean isSDKlogUnEncryped() { return sdkLogUnEncrypted; }
    public int getLivenessTimeout() { return livenessTimeout; }
    public Integer getLivenessActionCount() { return livenessActionCount; }
    public List<Integer> getActionLiveTypeList() { return actionLiveTypeList; }
    public int getFlashLivenessTimeout() { return flashLivenessTimeout; }
    public int getFlashColorCount() { return flashColorCount; }
    public int getLivenessMegliveType() { return livenessMegliveType; }
    public Integer getInitiativeLivenessActionCount() { return initiativeLivenessActionCount; }
    public List<Integer> getLivenessMegliveTypes() { return livenessMegliveTypes; }
    public int getInitiativeLivenessTimeout() { return initiativeLivenessTimeout; }
    public int getInitiativeLivenessFlashTimeout() { return initiativeLivenessFlashTimeout; }
    public int getInitiativeFlashColorCount() { return initiativeFlashColorCount; }
    public int getDistanceStepTimeout() { return distanceStepTimeout; }
    public int getDistanceFlashColorCount() { return distanceFlashColorCount; }
    public int getDistanceFlashStepTimeout() { return distanceFlashStepTimeout; }
    public boolean isNeedVerifyLoading() { return needVerifyLoading; }
    public int getVerifyLoadingTimeoutSeconds() { return verifyLoadingTimeoutSeconds; }
}
