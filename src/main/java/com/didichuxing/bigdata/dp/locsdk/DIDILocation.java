/*
 * Carries one position fix through the SDK and builds it from each kind of source: Android's
 * location manager (directly, through OSLocationWrapper or through a Bluetooth record), a plugin
 * DLocation, an FLPLocation and a network LocData. Each factory copies the position, stamps
 * localTime with the phone's time of arrival and picks a SOURCE_ string from the provider name.
 * Most factories end in withExtras, so their fixes never carry null extras. copyOf makes an
 * independent copy, which withLatLng builds on. isEffective screens out positions out of range or
 * at 0,0, and the distance helpers delegate to Android's Location.distanceBetween.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;

/**
 * One fix of the location SDK: the position, its source (GPS, fused, Wi-Fi/cell, Bluetooth) and
 * the times it was taken and handed out.
 */
public class DIDILocation {
    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_FLP_FLP = "flp_flp";
    public static final String SOURCE_FLP_GPS = "flp_gps";
    public static final String SOURCE_FLP_VDR = "flp_vdr";
    public static final String SOURCE_FLP_INERTIAL = "flp_inertial";
    public static final String SOURCE_NLP_WIFI = "nlp_wifi";
    public static final String SOURCE_NLP_CELL = "nlp_cell";

    /**
     * Degrees; isEffective accepts -90 to 90 here and -180 to 180 for longtitude.
     */
    public double latitude;
    /** Spelled as the callers reach it by reflection. */
    public double longtitude;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float speed;
    /**
     * The fix's own time as its source reports it, whereas localTime is the phone's clock when the
     * SDK built or received the fix.
     */
    public long time;
    public long localTime;
    public long elapsedRealtime;
    /**
     * No factory sets this, so it stays 0 until setDispatchTime; copyOf carries it over.
     */
    public long dispatchTime;
    public String provider;
    /**
     * One of the SOURCE_ constants, chosen by each factory from the provider name.
     */
    public String source;
    /**
     * Only create sets this; the other factories leave it 0.
     */
    public int coordinateType;
    public int errorNo;
    /** 0 GPS, 1 cell, other values Wi-Fi/network (see KfLocation). */
    public int locationType;
    public String address;
    public boolean fromMockProvider;
    public Bundle extras;

    public DIDILocation() {
    }

    /** A fix of Android's location manager; the source follows its provider. */
    public static DIDILocation fromSystem(Location location) {
        DIDILocation loc = new DIDILocation();
        loc.latitude = location.getLatitude();
        loc.longtitude = location.getLongitude();
        loc.altitude = location.getAltitude();
        loc.accuracy = location.getAccuracy();
        loc.bearing = location.getBearing();
        loc.speed = location.getSpeed();
        loc.time = location.getTime();
        loc.localTime = System.currentTimeMillis();
        // Android reports nanoseconds since boot and dividing by 1,000,000 gives milliseconds,
        // e.g. 5,000,000,000 ns becomes 5000 ms.
        loc.elapsedRealtime = location.getElapsedRealtimeNanos() / 1000000L;
        loc.provider = location.getProvider();
        // gps maps to SOURCE_GPS and fused to SOURCE_FLP_FLP; every other provider, network
        // included, becomes SOURCE_NLP_WIFI.
        loc.source = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? SOURCE_GPS
                : android.location.LocationManager.FUSED_PROVIDER.equals(location.getProvider()) ? SOURCE_FLP_FLP : SOURCE_NLP_WIFI;
        loc.fromMockProvider = location.isMock();
        // Here the type is 0 for GPS and 2 for every other provider, never 1.
        loc.locationType = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 0 : 2;
        loc.extras = location.getExtras();
        return loc;
    }

    /** Metres between two fixes. */
    public static double distanceBetween(DIDILocation a, DIDILocation b) {
        float[] result = new float[1];
        // Location.distanceBetween writes the metres into result[0], and the float is widened on
        // return; both fixes must be non-null.
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    public static DIDILocation copyOf(DIDILocation other) {
        if (other == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = other.latitude;
        loc.longtitude = other.longtitude;
        loc.altitude = other.altitude;
        loc.accuracy = other.accuracy;
        loc.bearing = other.bearing;
        loc.speed = other.speed;
        loc.time = other.time;
        loc.localTime = other.localTime;
        loc.elapsedRealtime = other.elapsedRealtime;
        loc.dispatchTime = other.dispatchTime;
        loc.provider = other.provider;
        loc.source = other.source;
        loc.coordinateType = other.coordinateType;
        loc.errorNo = other.errorNo;
        loc.locationType = other.locationType;
        loc.address = other.address;
        loc.fromMockProvider = other.fromMockProvider;
        // new Bundle(Bundle) copies the mappings, so a later put into one fix's extras does not
        // show in the other; the stored values themselves are shared.
        loc.extras = other.extras == null ? null : new Bundle(other.extras);
        return loc;
    }

    public static DIDILocation copy(DIDILocation other) {
        return copyOf(other);
    }

    /** A copy of {@code other} moved to the given position. */
    public static DIDILocation withLatLng(DIDILocation other, double lat, double lng) {
        // other must be non-null: copyOf returns null for null, and the assignments below need an
        // object.
        DIDILocation loc = copyOf(other);
        loc.latitude = lat;
        loc.longtitude = lng;
        return loc;
    }

    /** A fix within the valid latitude/longitude ranges and not at 0,0. */
    public boolean isEffective() {
        // Example: 0,0 gives false, 91,10 gives false and 0,10 gives true; NaN fails both
        // comparisons, so a NaN coordinate is never effective.
        return Math.abs(latitude) <= 90 && Math.abs(longtitude) <= 180 && !(latitude == 0 && longtitude == 0);
    }

    public boolean isValid() {
        return isEffective();
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longtitude; }
    public void setLongitude(double longitude) { this.longtitude = longitude; }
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
    public long getLocalTime() { return localTime; }
    public long getElapsedRealtime() { return elapsedRealtime; }
    public void setElapsedRealtime(long elapsedRealtime) { this.elapsedRealtime = elapsedRealtime; }
    public long getDispatchTime() { return dispatchTime; }
    public void setDispatchTime(long dispatchTime) { this.dispatchTime = dispatchTime; }
    public String getProvider() { return provider; }
    public String getSource() { return source; }
    public String getSourceString() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getCoordinateType() { return coordinateType; }
    public int getErrorNo() { return errorNo; }
    public int getLocationType() { return locationType; }
    public String getAddress() { return address; }
    public boolean isFromMockProvider() { return fromMockProvider; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle extras) { this.extras = extras; }


    @Override
    public String toString() {
        // Only the position, accuracy, source and time are printed.
        return "DIDILocation{" + latitude + "," + longtitude + ", acc=" + accuracy + ", src=" + source + ", time=" + time + "}";
    }

    /** Metres to the other fix. */
    public double distanceTo(DIDILocation other) {
        return distanceBetween(this, other);
    }

    /** The time the position was taken, and the phone's time it arrived. */
    public long getLocationTimestamp() { return time; }
    public long getMobileTimestamp() { return localTime; }

    /** A Wi-Fi fix as the fusion engine takes it; null for fixes of other sources. */
    public com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation getWifiLocation() {
        // Any other source, null included, gives null; each call builds a new object holding just
        // position, accuracy and bearing.
        if (!SOURCE_NLP_WIFI.equals(source)) {
            return null;
        }
        com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation wifi = new com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation();
        wifi.lat = latitude;
        wifi.lon = longtitude;
        wifi.accuracy = accuracy;
        wifi.bearing = bearing;
        return wifi;
    }

    private static DIDILocation withExtras(DIDILocation loc) {
        // Makes extras non-null so callers can put into it directly; the same object comes back.
        if (loc.extras == null) {
            loc.extras = new Bundle();
        }
        return loc;
    }

    /** A GPS fix of Android's location manager, with the phone's time it arrived. */
    public static DIDILocation fromOsLocation(OSLocationWrapper wrapper) {
        if (wrapper == null || wrapper.getLocation() == null) {
            return null;
        }
        DIDILocation loc = fromSystem(wrapper.getLocation());
        // The arrival time the wrapper recorded replaces the "now" that fromSystem stamped.
        loc.localTime = wrapper.getLocalTime();
        return withExtras(loc);
    }

    public static DIDILocation create(OSLocationWrapper wrapper, com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource source, int coordinateType) {
        DIDILocation loc = fromOsLocation(wrapper);
        if (loc != null) {
            loc.coordinateType = coordinateType;
            // Only the gps trace source forces SOURCE_GPS; for any other source the provider-based
            // choice of fromSystem stays.
            if (source == com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource.gps) {
                loc.source = SOURCE_GPS;
            }
        }
        return loc;
    }

    /** A fix of a location plugin; the source follows its provider (inertial, vdr, else fused). */
    public static DIDILocation fromDLocation(com.didichuxing.bigdata.dp.locsdk.common.DLocation d) {
        if (d == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = d.getLatitude();
        loc.longtitude = d.getLongitude();
        loc.altitude = d.getAltitude();
        loc.accuracy = d.getAccuracy();
        loc.bearing = d.getBearing();
        loc.speed = d.getSpeed();
        loc.time = d.getTime();
        loc.localTime = System.currentTimeMillis();
        // Taken when the conversion runs, not from the plugin's fix.
        loc.elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        loc.provider = d.getProvider();
        // String.valueOf turns a null provider into "null", which matches neither check and so
        // gives SOURCE_FLP_FLP; both checks match substrings, and inertial is tested first.
        String p = String.valueOf(d.getProvider());
        loc.source = p.contains("inertial") ? SOURCE_FLP_INERTIAL : p.contains("vdr") ? SOURCE_FLP_VDR : SOURCE_FLP_FLP;
        return withExtras(loc);
    }

    /** A fused fix of the FLP engine; its provider names the source (gps, vdr, inertial, else flp). */
    public static DIDILocation fromFlpLocation(com.didi.flp.data_structure.FLPLocation f) {
        if (f == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = f.getLatitude();
        loc.longtitude = f.getLongitude();
        loc.accuracy = f.getAccuracy();
        loc.bearing = f.getBearing();
        loc.speed = f.getSpeed();
        loc.time = f.getTime();
        loc.localTime = System.currentTimeMillis();
        loc.elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        loc.provider = f.getProvider();
        String p = String.valueOf(f.getProvider());
        // Unlike fromDLocation these are exact matches, e.g. "flp_vdr" gives SOURCE_FLP_FLP here;
        // altitude is not read and stays 0.
        loc.source = "gps".equals(p) ? SOURCE_FLP_GPS : "vdr".equals(p) ? SOURCE_FLP_VDR
                : "inertial".equals(p) ? SOURCE_FLP_INERTIAL : SOURCE_FLP_FLP;
        return withExtras(loc);
    }

    /** A fix sent over Bluetooth by the driving recorder. */
    public static DIDILocation fromBluetoothLocation(com.didichuxing.bigdata.dp.locsdk.impl.v3.BluetoothLocation b) {
        if (b == null) {
            return null;
        }
        DIDILocation loc = fromSystem(b.toLocation());
        // Both times come from the Bluetooth record, replacing the ones fromSystem set.
        loc.localTime = b.getLocalTime();
        loc.elapsedRealtime = b.getElapsedRealtime();
        return withExtras(loc);
    }

    /** A position of the network-location answer; null for none. */
    public static DIDILocation fromLocData(LocData data, Bundle extras) {
        if (data == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = data.lat;
        loc.longtitude = data.lng;
        loc.accuracy = data.accuracy;
        loc.time = data.timestamp;
        loc.localTime = System.currentTimeMillis();
        loc.elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        loc.provider = data.provider;
        // Only the exact string "cell" gives SOURCE_NLP_CELL and type 1; any other provider, null
        // included, gives Wi-Fi and type 2.
        loc.source = "cell".equals(data.provider) ? SOURCE_NLP_CELL : SOURCE_NLP_WIFI;
        loc.locationType = "cell".equals(data.provider) ? 1 : 2;
        // The caller's Bundle is kept as it is, not copied, so later changes to it show in this
        // fix.
        loc.extras = extras == null ? new Bundle() : extras;
        return loc;
    }
}
