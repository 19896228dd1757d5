/*
 * A mutable holder with public fields and no checks. flags and params are created with the config,
 * so they start non-null, and detectType starts as ACTION. Every other field keeps Java's default
 * until buildConfig or a caller fills it.
 */
package com.megvii.liveness;

/** The settings a detection is loaded with; made from the caller's config by LivenessUtils.buildConfig. */
public class BaseLivenessConfig {
    public String token;
    public String extraData;
    public DetectFlags flags = new DetectFlags();
    public int retryCount;
    public boolean verbose;
    public int timeout;
    public boolean skipEnabled;
    public boolean newVersion;
    public boolean mirrored;
    public boolean keepFontScale;
    public boolean logEnabled;
    public boolean uploadEnabled;
    public int livenessType;
    public DetectType detectType = DetectType.ACTION;
    /**
     * Unlike flags and params, this starts null.
     */
    public ResourceInfo resourceInfo;
    public Params params = new Params();

    /**
     * Returns the held object itself, so changes made through it show in this config.
     */
    public Params getParams() {
        return params;
    }

    /** The values of the detection's type; those of other types stay unused. */
    public static class Params {
        public boolean enabled;
        public int[] options;
        public int level;
        public int actionCount;
        public int[] actionList;
        public int flashCount;
        public int colorCount;
        public int lowerLimit;
        public int upperLimit;
        public int stepSize;
        public int maxCount;
        public int minValue;
        public int maxValue;
        public int defaultValue;
    }

    /** Where the detection's resources are read from. */
    public static class ResourceInfo {
        public String resourceDir;
        public String packageName;
    }
}
