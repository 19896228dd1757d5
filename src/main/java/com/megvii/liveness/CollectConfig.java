/*
 * Holds sensor-collection settings as public mutable fields with defaults. The two level setters
 * accept only values from 1 to 4; any other value leaves the field unchanged, so a level that was
 * never validly set stays null.
 */
package com.megvii.liveness;

public class CollectConfig {
    public int[] thresholds;
    public int[] windowSizes;
    public boolean enabled = true;
    public int sampleRate = 10;
    public Integer accelLevel = null;
    public int accelWindow = 120;
    public int accelSmoothing = 4;
    public Integer gyroLevel = null;
    public int gyroSampleRate = 10;
    public int gyroWindow = 120;
    public int gyroSmoothing = 4;
    public int durationSeconds = 60;
    public int peakCount = 4;
    public int maxWindow = 120;

    public void setAccelLevel(Integer level) {
        // Rejects null and anything outside 1 to 4, so setAccelLevel(0) or setAccelLevel(5)
        // returns early and accelLevel keeps its previous value.
        if (level == null || (level.intValue() <= 0 || level.intValue() > 4)) {
            return;
        }
        this.accelLevel = level;
    }

    public void setGyroLevel(Integer level) {
        if (level == null || (level.intValue() <= 0 || level.intValue() > 4)) {
            return;
        }
        this.gyroLevel = level;
    }
}
