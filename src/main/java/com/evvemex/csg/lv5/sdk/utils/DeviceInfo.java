/*
 * An immutable holder: the constructor stores its twelve arguments unchanged in final fields. Gson
 * writes it into the payloads as an object keyed by these field names, so renaming a field changes
 * the payload, and null string fields are left out.
 */
package com.evvemex.csg.lv5.sdk.utils;

/** The device facts sent with the SDK's requests. */
public class DeviceInfo {
    public final String os;
    public final String release;
    public final String model;
    public final String brand;
    public final String apiLevel;
    public final String abi;
    public final String exposureHigh;
    public final String exposureLow;
    public final String deviceToken;
    public final int libFlag;
    public final String deviceId;
    public final String hardware;

    /**
     * Many neighbouring parameters are Strings, so passing two of them in swapped order still
     * compiles and sends each value under the other's key.
     */
    public DeviceInfo(String os, String release, String model, String brand, String apiLevel, String abi,
            String exposureHigh, String exposureLow, String deviceToken, int libFlag, String deviceId, String hardware) {
        this.os = os;
        this.release = release;
        this.model = model;
        this.brand = brand;
        this.apiLevel = apiLevel;
        this.abi = abi;
        this.exposureHigh = exposureHigh;
        this.exposureLow = exposureLow;
        this.deviceToken = deviceToken;
        this.libFlag = libFlag;
        this.deviceId = deviceId;
        this.hardware = hardware;
    }
}
