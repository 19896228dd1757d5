package com.didichuxing.bigdata.dp.locsdk.common;

/** What the dead-reckoning engine adds to a fix: tunnel (slope) state and low-confidence state. */
public class DLocationExtraVDRInfo implements DLocationExtra {
    /** 0 out of a tunnel, 1 in a tunnel, other values unknown. */
    public int slopeStatus = -1;
    /** 0 confident, 1 low confidence, other values unknown. */
    public int lowConfidenceStatus = -1;
}
