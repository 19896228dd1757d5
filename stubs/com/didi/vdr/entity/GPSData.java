// Stand-in for the VDR SDK's GPS record (com.didi.vdr.entity, outside code): the fields a GPS trace record is written from.
package com.didi.vdr.entity;

public class GPSData {
    public double mLon;
    public double mLat;
    public double mAltitude;
    public float mAccuracy;
    public float mSpeed;
    public float mBearing;
    public long mTimestamps;
    public long mGPSTimestamps;
    public int mSatelliteNumber;
    public int mHasAlmanacNumber;
    public int mHasEphemerisNumber;
    public int mUseInFixNumber;
    public String mSatelliteInfos = "";
    public String mOrderId = "";
    public float hdop;
    public float pdop;
    public float vdop;
    public int mGpsSource;
    public float mVerticalAccuracyMeters;
    public float mSpeedAccuracyMetersPerSecond;
    public float mBearingAccuracyDegrees;
}
