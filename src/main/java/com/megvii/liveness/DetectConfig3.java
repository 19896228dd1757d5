/*
 * A mutable holder of one public-manager detection's options. Fields start at their Java defaults,
 * and only the two getters compute anything.
 */
package com.megvii.liveness;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/** The public manager's settings of one detection, taken from MegLiveDetectConfig. */
public class DetectConfig3 {
    public String bizToken;
    public String token;
    public String url;
    public String endpoint;
    public String extraData;
    public int sendMode;
    public int livenessType;
    public String modelPath;
    public String host;
    public String language;
    public String resourceDirPath;
    public boolean showLogo;
    public boolean autoAdjustVolume;
    public int suggestVolume;
    public int verticalDetection;
    public String path1;
    public String path2;
    public int config_re_request;
    public int config_max_time;
    public TipsMode tipsMode;
    public boolean enterLoadingPage;
    public boolean landscape;
    public UiStyle uiStyle;
    public int mode;
    public String configData;
    /**
     * hostList stays null until set, and it is stored as given.
     */
    public List<String> hostList;
    public boolean mute;
    public int uploadTimeout;
    public boolean showExitPopup;
    public String region;
    public boolean hiddenActionTime;
    public boolean fontFollow;
    public boolean distanceTipsDown;
    public boolean livenessVideoSeparate;
    public boolean splitScreenLivenessExited;
    public String packageName;
    public DeviceInfo deviceInfo;
    public int customTimeout;
    /** Which options the caller set, as opposed to left at their defaults. */
    public final ValueSet valueSet = new ValueSet();

    /** The biz token is the ticket of the detection's requests. */
    public String getTicket() {
        // Returns bizToken, not the token field, so the two may differ.
        return bizToken;
    }

    /** The caller's language, or the device's. */
    public String getEffectiveLanguage() {
        // A null or empty language falls back to the default locale's language code, such as "en"
        // on an English device. Any value that is set is returned as given.
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * One flag per like-named option of the config, each true when the caller set that option; all
     * start false.
     */
    public static class ValueSet {
        public boolean showLogo;
        public boolean autoAdjustVolume;
        public boolean suggestVolume;
        public boolean verticalDetection;
        public boolean mute;
    }
}
