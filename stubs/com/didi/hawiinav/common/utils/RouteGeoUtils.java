// Stand-in for the navigation SDK's route geometry helper (com.didi.hawiinav.common.utils, an outside SDK): a place in Web-Mercator metres and back, or as the engine's LngLat.
package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;

import z2.MercatorPoint;

public class RouteGeoUtils {
    private static final double R = 6378137.0;

    public static MercatorPoint toMercator(LatLng latLng) {
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new MercatorPoint(y, R * Math.toRadians(latLng.longitude));
    }

    public static LatLng fromMercator(double y, double x) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }

    public static void fillLngLat(LatLng latLng, z2.LngLat out) {
        out.longitude = latLng.longitude;
        out.latitude = latLng.latitude;
    }
}
