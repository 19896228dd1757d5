/*
 * isExpire is inclusive: stamp 1000, clock 6000 and expiry 5000 give an age of 5000, which counts
 * as expired.
 */
package com.didichuxing.tracklib.model;

/** A sample taken at a time (ms); it expires once older than a given age. */
public abstract class TimeStampedData {
    public abstract long getTimeStamp();

    public boolean isExpire(long expiryMillis) {
        return System.currentTimeMillis() - getTimeStamp() >= expiryMillis;
    }
}
