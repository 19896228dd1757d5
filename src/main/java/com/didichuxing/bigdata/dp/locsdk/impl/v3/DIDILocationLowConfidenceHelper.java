/*
 * One process-wide volatile flag that one thread sets and others read without locking. It holds
 * only the last value written.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** Whether the fused fixes are only dead-reckoned (low confidence); FLP's non-inertial fixes clear it. */
public class DIDILocationLowConfidenceHelper {
    private static final DIDILocationLowConfidenceHelper INSTANCE = new DIDILocationLowConfidenceHelper();
    private volatile boolean lowConfidence;

    public static DIDILocationLowConfidenceHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLowConfidence() {
        return lowConfidence;
    }

    public void setLowConfidence(boolean lowConfidence) {
        this.lowConfidence = lowConfidence;
    }
}
