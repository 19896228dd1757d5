/*
 * data stays null until it is filled.
 */
package com.evvemex.csg.lv5.sdk.entity;

/** What the engine collected at the end (filled by the native side). */
public class FinalCollect {
    public byte[] data;
}
