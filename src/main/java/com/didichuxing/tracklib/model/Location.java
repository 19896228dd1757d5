/*
 * Immutable GPS fix that TrackManager.onLocation hands to the location checkers. getSpeed and
 * getMSSpeed return the same stored value, with no unit conversion. Nothing checks ranges, so a
 * negative speed or accuracy is kept as given.
 */
package com.didichuxing.tracklib.model;

import com.didichuxing.tracklib.ILocation;

/** A GPS fix as the risk checkers read it: speed in m/s, bearing in degrees, accuracy in m, time in ms. */
public class Location extends TimeStampedData implements ILocation {
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float bearing;
    private final float accuracy;
    /**
     * TimeStampedData.isExpire subtracts this from System.currentTimeMillis, so it has to be epoch
     * milliseconds on the device clock for expiry to come out right.
     */
    private final long timeStamp;

    public Location(double latitude, double longitude, float speed, float bearing, float accuracy, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.accuracy = accuracy;
        this.timeStamp = timeStamp;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    /** The speed in m/s. */
    public float getMSSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    @Override
    public float getAccuracy() {
        return accuracy;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
