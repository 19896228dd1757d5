/*
 * A mutable location fix: plain position, motion and time fields, plus a map of extra data
 * objects, one per extra class. Producers attach extras with putDLocationExtra and consumers fetch
 * them by class. The key is the exact runtime class name, not any supertype, so both sides must
 * use the same concrete class.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A fix of a location plugin (a fusion engine's output), with its extras filed by class name. */
public class DLocation {
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private String provider;
    /**
     * Being a concurrent map, extras can be put and read from different threads; it takes no null
     * keys or values.
     */
    private final Map<String, DLocationExtra> extras = new ConcurrentHashMap<>();

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public float getBearing() { return bearing; }
    public void setBearing(float bearing) { this.bearing = bearing; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }

    public void putDLocationExtra(DLocationExtra extra) {
        // A second extra of the same class replaces the first; a null extra throws
        // NullPointerException at getClass.
        extras.put(extra.getClass().getName(), extra);
    }

    /** The extra of that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends DLocationExtra> T getDLocationExtra(Class<T> type) {
        // Asking for a supertype or an interface finds nothing and returns null, because only the
        // concrete class name is ever stored as a key.
        return (T) extras.get(type.getName());
    }

    public Map<String, DLocationExtra> getDLocationExtraMap() {
        // Hands out the live map, so anything the caller puts or removes changes this fix.
        return extras;
    }

    @Override
    public String toString() {
        return "DLocation{" + latitude + "," + longitude + ", acc=" + accuracy + ", " + provider + "}";
    }

    /** The plugin's source, as its provider names it. */
    public String getSource() { return provider; }
}
