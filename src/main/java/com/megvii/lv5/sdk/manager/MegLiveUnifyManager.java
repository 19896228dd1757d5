/*
 * Abstract base for the detection managers: it holds three vertical-detection constants and fixed
 * build and version strings, which subclasses may override.
 */
package com.megvii.lv5.sdk.manager;

public abstract class MegLiveUnifyManager {

    public static final int DETECT_VERITICAL_KEEP = 1;
    public static final int DETECT_VERITICAL_FRONT = 2;
    public static final int DETECT_VERITICAL_DISABLE = 3;

    public String getBuildInfo() {
        return "7a57851684f0dde236af341abb0fbb125a188c21,752,20260715103612";
    }

    public String getVersion() {
        return "MegLiveStill 5.8.18A";
    }

}
