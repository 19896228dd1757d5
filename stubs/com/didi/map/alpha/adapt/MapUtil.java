// Stand-in for the map SDK's helper (com.didi.map.alpha.adapt, an outside map SDK): the platform's HTTP user agent, the device fingerprint; a place as an integer geo point.
package com.didi.map.alpha.adapt;

public class MapUtil {
    /** The device fingerprint sent with route requests: the app's device id (SystemUtil.getIMEI). */
    public static String getDDFP() {
        return com.didi.sdk.util.SystemUtil.getIMEI();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng == null ? null : new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }
}
