/*
 * Names the single header layout a written log line can carry.
 */
package com.didi.sdk.logging;

/**
 * Header of a written line; SHORT is the date, pid-tid, thread, level and tag header.
 */
public enum HeaderType {
    SHORT
}
