/*
 * Two public fields only; code and score stay 0 until they are filled.
 */
package com.evvemex.csg.lv5.sdk.entity;

/** The engine's brief answer for one frame (filled by the native side). */
public class BriefResult {
    public int code;
    public float score;
}
