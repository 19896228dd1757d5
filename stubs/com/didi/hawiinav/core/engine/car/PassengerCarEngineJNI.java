// Stand-in for the native passenger-side car engine (com.didi.hawiinav.core.engine.car, an outside engine): it attaches a
// point to the nearest shape of a track (track points x = longitude, y = latitude, in millionths of a degree), planar.
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

import v2.MatchResult;

public class PassengerCarEngineJNI {
    /** Returns the index of the shape the point was attached to (also set in result), or -1 with no attachment. */
    public static long matchWithPointToSection(List<Point> track, GeoPoint point, MatchResult result) {
        double best = Double.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; track != null && i + 1 < track.size(); i++) {
            Point a = track.get(i);
            Point b = track.get(i + 1);
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : ((point.longitudeE6 - a.x) * dx + (point.latitudeE6 - a.y) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
            double x = a.x + t * dx;
            double y = a.y + t * dy;
            double d = (x - point.longitudeE6) * (x - point.longitudeE6) + (y - point.latitudeE6) * (y - point.latitudeE6);
            if (d < best) {
                best = d;
                bestIndex = i;
                result.attached = new LatLng(y / 1e6, x / 1e6);
                result.prePointIndex = i;
                result.shapeOffset = t;
            }
        }
        return bestIndex;
    }

    /** The same, for a point given as a track point. */
    public static long matchWithPointToSection(List<Point> track, Point point, MatchResult result) {
        return matchWithPointToSection(track, new GeoPoint(point.y, point.x), result);
    }

    /** Metres between the two places (great circle). */
    public static int computeShapeOffset(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude), dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(h)));
    }
}
