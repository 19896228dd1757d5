// Stand-in for the native FLP engine's fused-fix data structure (com.didi.flp.data_structure, outside code): the fix flp.FLPProvider puts out.
package com.didi.flp.data_structure;

public class FLPLocation {
    public double latitude, longitude;
    public float accuracy, bearing, speed;
    public long time;
    public String provider;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getAccuracy() { return accuracy; }
    public float getBearing() { return bearing; }
    public float getSpeed() { return speed; }
    public long getTime() { return time; }
    public String getProvider() { return provider; }
}
