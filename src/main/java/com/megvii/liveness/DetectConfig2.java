/*
 * Config holder on BaseLivenessConfig with defaults of one retry, 30 seconds, Active state and
 * disabled flags.
 */
package com.megvii.liveness;

public class DetectConfig2 extends BaseLivenessConfig {
    public String label;
    public int retryCount = 1;
    public LivenessType state = LivenessType.Active;
    public CollectConfig extraSettings = null;
    public boolean enabled = false;
    public boolean cancelled = false;
    public int timeoutSeconds = 30;

    public CollectConfig getSettings() {
        // Never returns null; with no extra settings it builds a fresh CollectConfig on each call,
        // so changes to that copy are not kept.
        return this.extraSettings != null ? this.extraSettings : new CollectConfig();
    }
}
