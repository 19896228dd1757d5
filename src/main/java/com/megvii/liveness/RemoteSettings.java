/*
 * Plain mutable holder of the server's check and screen settings. Each field keeps its default
 * until it is assigned. Only getLevel computes anything, and it simply returns collectLevel.
 */
package com.megvii.liveness;

/** The server's check settings kept from the last loading. */
public class RemoteSettings {
    public int l7Version;
    public boolean secondLevelEnabled;
    public String checkConfig;
    public boolean primaryCheckEnabled;
    public boolean secondaryCheckEnabled;
    public boolean injectionCheckEnabled;
    public int sceneOption;
    /**
     * Method specs for Java methods and for native ones are kept in separate arrays; both stay
     * null until assigned.
     */
    public MethodSpec[] methodSpecs;
    public MethodSpec[] nativeMethodSpecs;
    public LibSpec libSpecs;
    public boolean nativeSafeEnabled;
    // the screens' settings (the server's defaults until it sends others)
    public boolean customScaleEnabled;
    public float scaleX;
    public float scaleY;
    public boolean mirrorEnabled;
    public int mode = 1;
    public int promptMode;
    public String promptText;
    public boolean closeEnabled = true;
    public boolean hintEnabled = true;
    public boolean landscape;
    /**
     * Two values, 640 and 480 by default.
     */
    public int[] previewResolution = {640, 480};
    /**
     * Starts as the very same array object as previewResolution, so writing an element through
     * either changes both. Assigning a new array to one field leaves the other alone.
     */
    public int[] previewSize = previewResolution;
    public boolean finishOnStop;
    public boolean offsetOpen;
    public boolean keepEggOffset;
    public int flowType = 1;
    public int distancePromptMode;
    public String distancePromptText;
    public boolean muteVoice;
    public boolean bgColorEnabled = true;
    public float eggSmallWidth = 0.5f;
    public float eggBigWidthMin = 0.65f;
    /**
     * eggBigWidthMin and eggBigWidthMax bound a range, 0.65 to 0.75 by default, beside the fixed
     * small width of 0.5.
     */
    public float eggBigWidthMax = 0.75f;
    public boolean showCloseButton = true;
    public boolean fullScreen;
    public float offsetX;
    public float offsetY;
    public boolean expandPreview;
    /** Whether device facts are collected, and at which level (-1 none). */
    public boolean collectEnabled;
    public int collectLevel = -1;

    /**
     * Returns collectLevel without looking at collectEnabled, so -1 comes back until a level is
     * assigned.
     */
    public int getLevel() {
        return collectLevel;
    }
    public int previewMode;
    public int headerMode;
}
