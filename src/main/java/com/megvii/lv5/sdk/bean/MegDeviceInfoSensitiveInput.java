package com.megvii.lv5.sdk.bean;

/** Device facts the app may hand the SDK itself instead of letting it read them. */
public class MegDeviceInfoSensitiveInput {
    private String imei;
    private String imsi;
    private String oaid;
    private String latitude;
    private String longitude;
    private String locationAccuracy;
    private String cellInfo;
    private String wifiBssid;
    private String wifiSsid;
    private String appList;

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getOaid() {
        return oaid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getAppList() {
        return appList;
    }
}
