/*
 * Plain mutable fields with no checks; RideChecker serializes them with Gson into over-speed
 * reports.
 */
package com.didichuxing.tracklib.ride.pojos;

/** A fix over the speed limit while driving: position, speed (km/h), time (ms), accuracy (m). */
public class RideOverSpeedRecord {
    public double lat;
    public double lng;
    public double speed;
    public long time;
    public float accuracy;
}
