/*
 * Mutable point reused across a call. update overwrites speed and position and stamps the device
 * time. clear zeroes everything but the final type, so a cleared record reads time 0.
 */
package com.didichuxing.tracklib.ride.pojos;

/** One point of a call while driving (type 1 start, 2 end, 3 fastest): speed (km/h), position and time. */
public class RideCallRecord {
    public final int type;
    public double speed;
    public double lat;
    public double lng;
    public long time;

    public RideCallRecord(int type) {
        this.type = type;
    }

    public void update(double speed, double lat, double lng) {
        this.speed = speed;
        this.lat = lat;
        this.lng = lng;
        this.time = System.currentTimeMillis();
    }

    public void clear() {
        speed = 0;
        lat = 0;
        lng = 0;
        time = 0;
    }
}
