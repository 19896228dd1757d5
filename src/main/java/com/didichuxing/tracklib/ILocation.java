/*
 * One position fix as the tracker consumes it.
 */
package com.didichuxing.tracklib;

/** A position fix: speed in m/s, accuracy in m, time in ms. */
public interface ILocation {
    double getLatitude();

    double getLongitude();

    float getSpeed();

    float getAccuracy();

    long getTimeStamp();
}
