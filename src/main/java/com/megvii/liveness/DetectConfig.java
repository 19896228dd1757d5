/*
 * A plain holder of one private-mode detection's options, with public fields and no logic. Every
 * field starts at its Java default, so object fields such as livenessType, tipsMode and uiStyle
 * are null until set.
 */
package com.megvii.liveness;

import java.util.List;

/** The private mode's settings of one detection. */
public class DetectConfig {
    public String token;
    public String ticket;
    public String url;
    public String resourcePath;
    /**
     * The mode is stored as given; nothing here checks its range.
     */
    public int mode;
    public String modelPath;
    public String mediaResourcePath;
    public String language;
    public boolean showLogo;
    public boolean autoAdjustVolume;
    public int suggestVolume;
    public int verticalDetection;
    /** Which options the caller set, as opposed to left at their defaults. */
    public final DetectConfig3.ValueSet explicitSettings = new DetectConfig3.ValueSet();
    public LivenessType livenessType;
    public TipsMode tipsMode;
    public boolean flashLight;
    public boolean screenCaptureDisable;
    public boolean sdkLogUnEncrypted;
    public boolean hiddenActionTime;
    public int livenessTimeout;
    public int livenessActionCount;
    /**
     * Stays null until set; nothing here copies or checks the list.
     */
    public List<Integer> actionLiveTypeList;
    public int flashLivenessTimeout;
    public int flashColorCount;
    public int livenessMegliveType;
    public int initiativeLivenessActionCount;
    /**
     * Like actionLiveTypeList, this list is kept as handed in.
     */
    public List<Integer> livenessMegliveTypes;
    public int initiativeLivenessTimeout;
    public int initiativeLivenessFlashTimeout;
    public int initiativeFlashColorCount;
    public int distanceStepTimeout;
    public int distanceFlashColorCount;
    public int distanceFlashStepTimeout;
    public boolean enterLoadingPage;
    public boolean mute;
    public boolean landscape;
    public UiStyle uiStyle;
    public boolean fontFollow;
    public boolean distanceTipsDown;
    public boolean livenessVideoSeparate;
    public boolean splitScreenLivenessExited;
    public boolean needVerifyLoading;
    public int verifyLoadingTimeoutSeconds;
    /**
     * Null until a caller fills it.
     */
    public String packageName;
}
