/*
 * Plain value object for one Wi-Fi based position. The fields are public and the getters only read
 * them, so producers set the fields directly.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/** A position from a Wi-Fi scan: lon/lat, accuracy (m), bearing, speed, confidence and fix time (ms). */
public class DidiWifiLocation {
    public double lon;
    public double lat;
    public double accuracy;
    public double bearing;
    public double speed;
    public double confidence;
    public long time;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getBearing() {
        return bearing;
    }

    public double getSpeed() {
        return speed;
    }

    public double getConfidence() {
        return confidence;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Prints only position, accuracy and time; bearing, speed and confidence are left out of
        // the text.
        return "DidiWifiLocation{lon=" + lon + ", lat=" + lat + ", acc=" + accuracy + ", time=" + time + "}";
    }
}
