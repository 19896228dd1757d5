// Stand-in for the map SDK's geometry helpers (com.didi.common.map.adapter.didiadapter, an outside map renderer): a
// circle as a 64-point ring, and the part of a polygon inside a convex ring (Sutherland-Hodgman clipping, one ring).
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeometryUtils {
    public static List<LatLng> getCirclePoints(LatLng center, float radiusM) {
        List<LatLng> ring = new ArrayList<>();
        double dLat = radiusM / 111320.0, dLng = dLat / Math.cos(Math.toRadians(center.latitude));
        for (int i = 0; i < 64; i++) {
            double angle = 2 * Math.PI * i / 64;
            ring.add(new LatLng(center.latitude + dLat * Math.sin(angle), center.longitude + dLng * Math.cos(angle)));
        }
        return ring;
    }

    public static List<List<LatLng>> intersect(List<LatLng> convex, List<LatLng> polygon, int mode) {
        List<LatLng> out = new ArrayList<>(polygon);
        double sign = area(convex) >= 0 ? 1 : -1;
        for (int i = 0; i < convex.size() && !out.isEmpty(); i++) {
            LatLng a = convex.get(i), b = convex.get((i + 1) % convex.size());
            List<LatLng> in = out;
            out = new ArrayList<>();
            for (int j = 0; j < in.size(); j++) {
                LatLng p = in.get(j), q = in.get((j + 1) % in.size());
                boolean pIn = side(a, b, p) * sign >= 0, qIn = side(a, b, q) * sign >= 0;
                if (pIn) {
                    out.add(p);
                }
                if (pIn != qIn) {
                    double t = side(a, b, p) / (side(a, b, p) - side(a, b, q));
                    out.add(new LatLng(p.latitude + t * (q.latitude - p.latitude), p.longitude + t * (q.longitude - p.longitude)));
                }
            }
        }
        return out.size() < 3 ? Collections.emptyList() : Collections.singletonList(out);
    }

    private static double side(LatLng a, LatLng b, LatLng p) {
        return (b.longitude - a.longitude) * (p.latitude - a.latitude) - (b.latitude - a.latitude) * (p.longitude - a.longitude);
    }

    private static double area(List<LatLng> ring) {
        double s = 0;
        for (int i = 0; i < ring.size(); i++) {
            LatLng p = ring.get(i), q = ring.get((i + 1) % ring.size());
            s += p.longitude * q.latitude - q.longitude * p.latitude;
        }
        return s;
    }
}
