/*
 * The host apps the tracker can report as its source.
 */
package com.didichuxing.tracklib;

/** The app the tracker runs in. */
public enum AppSource {
    DIDI_DRIVER,
    DIDI_HITCHHIKING
}
