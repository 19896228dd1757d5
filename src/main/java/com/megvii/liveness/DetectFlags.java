/*
 * Per-detection switches plus one static, volatile flag shared by every instance and thread.
 */
package com.megvii.liveness;

/** What a detection collects besides the face. */
public class DetectFlags {
    /** Set once the detection reached its collecting steps. */
    public static volatile boolean sessionActive;
    /**
     * Every instance switch starts false.
     */
    public boolean statsEnabled;
    public boolean backgroundEnabled;
    public boolean thermalEnabled;
    public boolean cacheEnabled;
    public boolean reportEnabled;

    /** The progress and mirror state the cover view reports. */
    public interface Listener {
        void onProgress(float progress);

        void setUseDefaultColorFlag(boolean enabled);
    }
}
