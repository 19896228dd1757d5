// Stand-in for the navigation SDK's route geometry helper (com.didi.hawiinav.common.utils, an outside SDK):
// metres along a route's points between two places on it (shape index and offset 0..1 within that shape).
package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class RouteDistanceUtils {
    public static double distanceAlong(List<LatLng> points, int fromIndex, int toIndex, double fromOffset, double toOffset) {
        return Math.abs(at(points, toIndex, toOffset) - at(points, fromIndex, fromOffset));
    }

    private static double at(List<LatLng> points, int index, double offset) {
        double sum = 0;
        for (int i = 0; i < index && i + 1 < points.size(); i++) {
            sum += i4.GeoMath.distance(points.get(i), points.get(i + 1));
        }
        return index + 1 < points.size() ? sum + offset * i4.GeoMath.distance(points.get(index), points.get(index + 1)) : sum;
    }
}
