/*
 * Holds one location fix as float coordinates, a one-byte source code and several timestamps, and
 * turns it into an Android Location under its own provider name. toSourceCode maps a
 * DIDILocation's source string onto the byte codes 0 to 4, or -1 when none match, and
 * isValidSource and isNotGpsSource then test that byte. localTime becomes the Location's
 * wall-clock time, and elapsedRealtime, held in milliseconds, becomes its elapsed-realtime
 * nanoseconds.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class BluetoothLocation {
    /**
     * Codes 0 to 4 are the valid sources; -1 marks a source string that matched none of them.
     */
    public static final byte SOURCE_UNKNOWN = -1;
    public static final byte SOURCE_GPS = 0;
    public static final byte SOURCE_FLP_GPS = 1;
    public static final byte SOURCE_FLP_FLP = 2;
    public static final byte SOURCE_FLP_VDR = 3;
    public static final byte SOURCE_FLP_INERTIAL = 4;
    public static final String PROVIDER_NAME = "didi_bluetooth_transfer";

    /**
     * Compares against each DIDILocation constant in turn; any other string, including one that
     * differs only in case, stays SOURCE_UNKNOWN.
     */
    public static byte toSourceCode(DIDILocation didiLocation) {
        String source = didiLocation.getSourceString();
        byte code = SOURCE_UNKNOWN;
        if (DIDILocation.SOURCE_FLP_FLP.equals(source)) {
            code = SOURCE_FLP_FLP;
        } else if (DIDILocation.SOURCE_GPS.equals(source)) {
            code = SOURCE_GPS;
        } else if (DIDILocation.SOURCE_FLP_GPS.equals(source)) {
            code = SOURCE_FLP_GPS;
        } else if (DIDILocation.SOURCE_FLP_VDR.equals(source)) {
            code = SOURCE_FLP_VDR;
        } else if (DIDILocation.SOURCE_FLP_INERTIAL.equals(source)) {
            code = SOURCE_FLP_INERTIAL;
        }
        return code;
    }

    /**
     * Stored as float, so values keep about seven significant digits; toLocation widens them back
     * to double.
     */
    public float longitude;
    public float latitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public float altitude;

    public byte source;

    public long locationTimestamp;
    public long mobileTimestamp;

    /**
     * Treated as milliseconds: toLocation multiplies it by 1,000,000 to get nanoseconds.
     */
    public long elapsedRealtime;
    public long localTime;

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setLongitude(float lng) {
        this.longitude = lng;
    }

    public void setMobileTimestamp(long timestamp) {
        this.mobileTimestamp = timestamp;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public float getBearing() {
        return this.bearing;
    }

    public void setLatitude(float lat) {
        this.latitude = lat;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public Location toLocation() {
        Location location = new Location(PROVIDER_NAME);
        location.setLatitude(Utils.floatToDouble(this.latitude));
        location.setLongitude(Utils.floatToDouble(this.longitude));
        location.setAccuracy(this.accuracy);
        location.setBearing(this.bearing);
        location.setSpeed(this.speed);
        location.setAltitude(Utils.floatToDouble(this.altitude));
        location.setTime(localTime);
        // Converts milliseconds to nanoseconds in long arithmetic: 5,000 ms becomes 5,000,000,000
        // ns, which is beyond int range but within long.
        location.setElapsedRealtimeNanos(elapsedRealtime * 1000 * 1000);
        return location;
    }

    public boolean isValidSource() {
        // Accepts exactly the codes 0 to 4, so SOURCE_UNKNOWN and any other byte fail.
        if (this.source >= 0 && this.source <= 4) {
            return true;
        }
        return false;
    }

    public boolean isNotGpsSource() {
        // Only SOURCE_GPS (0) and SOURCE_FLP_GPS (1) count as GPS; the fused, VDR, inertial and
        // unknown codes all return true.
        if (this.source == 1 || this.source == 0) {
            return false;
        }
        return true;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    public long getLocalTime() {
        return this.localTime;
    }

    public void setLocationTimestamp(long timestamp) {
       this.locationTimestamp = timestamp;
    }

    public long getLocationTimestamp() {
        return this.locationTimestamp;
    }

    public void setLocalTime(long l) {
        this.localTime = l;
    }

    public long getMobileTimestamp() {
        return this.mobileTimestamp;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public byte getSource() {
        return this.source;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + longitude +
                ", lat=" + latitude +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + locationTimestamp +
                ", timestapMobile=" + mobileTimestamp +
                ", localElapsedRealtime=" + elapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }

    /**
     * Uses the same mapping as toSourceCode.
     */
    public static byte getSourceType(DIDILocation didiLocation) {
        return toSourceCode(didiLocation);
    }

    /**
     * An alias for setLocalTime, so this value becomes the Location time in toLocation.
     */
    public void setSystemTime(long time) {
        setLocalTime(time);
    }

    /**
     * Validity here depends only on the source code, not on coordinates or timestamps.
     */
    public boolean isValid() {
        return isValidSource();
    }
}
