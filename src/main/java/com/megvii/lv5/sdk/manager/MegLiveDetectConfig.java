package com.megvii.lv5.sdk.manager;

/** The caller's settings of one liveness detection; unset values keep the SDK's defaults. */
public class MegLiveDetectConfig {
    private String bizToken;
    private String host;
    private String language;
    private String modelPath;
    private String resourceDirPath;
    private boolean showLogo = true;
    private boolean autoAdjustVolume;
    private int suggestVolume;
    private int verticalDetection;
    private String path1;
    private String path2;
    private int config_re_request;
    private int config_max_time;
    private com.megvii.liveness.TipsMode tipsMode;
    private boolean enterLoadingPage = true;
    private boolean landscape;
    private com.megvii.liveness.UiStyle uiStyle = com.megvii.liveness.UiStyle.HEXAGON;
    private int mode;
    private String configData;
    private java.util.List<String> hostList;
    private boolean mute;
    private int uploadTimeout;
    private boolean showExitPopup = true;
    private String region;
    private boolean hiddenActionTime;
    private boolean fontFollow;
    private boolean distanceTipsDown;
    private boolean livenessVideoSeparate;
    private boolean splitScreenLivenessExited;
    private String packageName;
    private com.megvii.lv5.sdk.bean.MegDeviceInfoSensitiveInput deviceInfoSensitiveInput;
    private int customTimeout;

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLanguage() {
        return language;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public String getResourceDirPath() {
        return resourceDirPath;
    }

    public void setResourceDirPath(String resourceDirPath) {
        this.resourceDirPath = resourceDirPath;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isAutoAdjustVolume() {
        return autoAdjustVolume;
    }

    public int getSuggestVolume() {
        return suggestVolume;
    }

    public int getVerticalDetection() {
        return verticalDetection;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public int getConfig_re_request() {
        return config_re_request;
    }

    public int getConfig_max_time() {
        return config_max_time;
    }

    public com.megvii.liveness.TipsMode getTipsMode() {
        return tipsMode;
    }

    public boolean isEnterLoadingPage() {
        return enterLoadingPage;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public com.megvii.liveness.UiStyle getUiStyle() {
        return uiStyle;
    }

    public int getMode() {
        return mode;
    }

    public String getConfigData() {
        return configData;
    }

    public java.util.List<String> getHostList() {
        return hostList;
    }

    public boolean isMute() {
        return mute;
    }

    public int getUploadTimeout() {
        return uploadTimeout;
    }

    public boolean isShowExitPopup() {
        return showExitPopup;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHiddenActionTime() {
        return hiddenActionTime;
    }

    public boolean isFontFollow() {
        return fontFollow;
    }

    public boolean isDistanceTipsDown() {
        return distanceTipsDown;
    }

    public boolean isLivenessVideoSeparate() {
        return livenessVideoSeparate;
    }

    public boolean isSplitScreenLivenessExited() {
        return splitScreenLivenessExited;
    }

    public String getPackageName() {
        return packageName;
    }

    public com.megvii.lv5.sdk.bean.MegDeviceInfoSensitiveInput getDeviceInfoSensitiveInput() {
        return deviceInfoSensitiveInput;
    }

    public int getCustomTimeout() {
        return customTimeout;
    }
}
