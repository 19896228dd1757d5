// Stand-in for the native dead-reckoning/fusion engine (libflp JNI, outside code): it fuses nothing but hands each GPS or Wi-Fi fix it is fed, while started, back as the engine's output, marked low-confidence when the fix is coarse.
package com.didi.flp.v3.jni;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

public class JniUtils {
    /** A fix less accurate than this (metres) comes out with low confidence. */
    static final float LOW_CONFIDENCE_METERS = 30f;

    private static volatile boolean started;
    private static volatile String ephFilePath = "";

    public static void initWrapper(int logLevel, boolean debug, boolean minSystem, boolean useGnss, int fusionVersion, boolean is84) {
    }

    public static void startVDR() {
        started = true;
    }

    public static void stopVDR() {
        started = false;
    }

    public static void setEphFilePath(String path) {
        ephFilePath = path;
    }

    /** Feeds a GPS fix; while started the engine outputs it to the native listener. */
    public static void updateGps(Location location, boolean isAndroidO) {
        NativeUtils.FuseLocListener4Native listener = NativeUtils.listener;
        if (!started || listener == null) {
            return;
        }
        DLocation out = new DLocation();
        out.setLatitude(location.getLatitude());
        out.setLongitude(location.getLongitude());
        out.setAltitude(location.getAltitude());
        out.setAccuracy(location.getAccuracy());
        out.setBearing(location.getBearing());
        out.setSpeed(location.getSpeed());
        out.setTime(location.getTime());
        out.setProvider("wifi".equals(location.getProvider()) ? "wifi" : "vdr");
        DLocationExtraVDRInfo info = new DLocationExtraVDRInfo();
        info.lowConfidenceStatus = location.getAccuracy() > LOW_CONFIDENCE_METERS ? 1 : 0;
        out.putDLocationExtra(info);
        listener.onFuseLocChanged(out);
    }

    /** The engine reports the Wi-Fi fixes it is fed. */
    public static final boolean OPEN_WIFI_LOCATION = true;
    /** Feeds a Wi-Fi fix; while started the engine outputs it as a "wifi" fix. */
    public static void updateWifiLocation(DidiWifiLocation wifi) {
        Location location = new Location("wifi");
        location.setLatitude(wifi.lat);
        location.setLongitude(wifi.lon);
        location.setAccuracy((float) wifi.accuracy);
        location.setBearing((float) wifi.bearing);
        location.setSpeed((float) wifi.speed);
        location.setTime(wifi.time);
        updateGps(location, true);
    }

    /** GNSS text, sensor bytes, order and route state: this stand-in fuses fixes only and drops them. */
    public static void setGNSSMeasurements(String measurements) {
    }

    public static void updateSensorData(byte[] data) {
    }

    public static void startOrder(int flag, String id) {
    }

    public static void stopOrder() {
    }

    public static void setOrderStage(int stage) {
    }

    public static void setOrderState(int state) {
    }

    public static void updateRouteIds(long[] all, long current) {
    }

    /** The address the native library keeps for debug-channel pushes; this stand-in keeps none. */
    public static String getPushUrl() {
        return "";
    }
}
