/*
 * Holds the Wi-Fi scan records of the SDK and turns each one into JSON.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** The location SDK's records of what it scanned. */
public final class LocDataDef {
    /** One Wi-Fi access point of a scan: its BSSID, SSID, signal level and the age of the scan in ms. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public long time_diff;
        /** The access point the device is connected to. */
        public boolean connect;

        public String toJson() {
            org.json.JSONObject object = new org.json.JSONObject();
            try {
                // The mac goes under the key "bssid"; JSONObject.put with a null value removes the
                // key, so a null mac or ssid is left out of the JSON.
                object.put("bssid", mac).put("ssid", ssid).put("level", level).put("time_diff", time_diff).put("connect", connect);
            } catch (org.json.JSONException e) {
                // the keys are plain names: not thrown
            }
            return object.toString();
        }
    }
}
