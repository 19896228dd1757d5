/*
 * Plain holder of device, location, cell, Wi-Fi and app-list facts, all as strings, with no checks
 * on their form.
 */
package com.megvii.liveness;

/** Device facts the app handed over instead of letting the SDK read them. */
public class DeviceInfo {
    public String imei;
    public String imsi;
    public String oaid;
    public String latitude;
    public String longitude;
    public String locationAccuracy;
    public String cellInfo;
    public String wifiBssid;
    public String wifiSsid;
    public String appList;
}
