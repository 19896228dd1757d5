package com.didichuxing.bigdata.dp.locsdk;

/** The location SDK's records of what it scanned. */
public final class LocDataDef {
    /** One Wi-Fi access point of a scan: its BSSID, SSID, signal level and the age of the scan in ms. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public long time_diff;
    }
}
