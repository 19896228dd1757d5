/*
 * Holds one route as Mercator points, set by setRoute, and projects each fix onto its segments in
 * bind; getOffsetRate turns the segment index and offset that bind writes into a share of the
 * route's length. bind works only between create and destroy, and destroy also drops the route, so
 * a route must be set again after a new create.
 */
package a3;

import com.didi.hawiinav.common.utils.RouteGeoUtils;
import com.didi.map.outer.map.DidiMapExt;

import java.util.ArrayList;
import java.util.List;

import ba.BindPoint;
import z2.MercatorPoint;

/**
 * Binds fixes to a route given in Web-Mercator metres: the nearest point on the route's segments.
 * A fix further than MAX_ATTACH_METRES from the route is bound but not attached.
 */
public class RouteBinder {
    public static final double MAX_ATTACH_METRES = 50;
    public final String name;
    private final List<DidiMapExt.Mercator> route = new ArrayList<>();
    private boolean created;

    public RouteBinder(String name) {
        this.name = name;
    }

    public void create() {
        created = true;
    }

    public void destroy() {
        created = false;
        route.clear();
    }

    public void setRoute(List<DidiMapExt.Mercator> positions) {
        // The route is copied, so later changes to the caller's list don't reach the binder; a
        // null list leaves the route empty.
        route.clear();
        if (positions != null) {
            route.addAll(positions);
        }
    }

    /** False when the binder is not created or the route has fewer than two points. */
    public boolean bind(BindPoint in, BindPoint out) {
        if (!created || route.size() < 2 || in.attached == null) {
            return false;
        }
        MercatorPoint p = RouteGeoUtils.toMercator(in.attached);
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < route.size(); i++) {
            DidiMapExt.Mercator a = route.get(i), b = route.get(i + 1);
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double len2 = dx * dx + dy * dy;
            // t is where the fix falls along segment a to b, as a share of it: for a=(0,0),
            // b=(10,0) and the fix at (4,3), t = 40/100 = 0.4, giving the foot (4,0) and a
            // distance of 3. A zero-length segment takes t = 0, its start.
            double t = len2 == 0 ? 0 : ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len2;
            // Clamping keeps the foot on the segment, so a fix before a (t = -0.2) binds to a
            // itself.
            t = Math.max(0, Math.min(1, t));
            double x = a.longitude + t * dx, y = a.latitude + t * dy;
            double d = Math.hypot(p.longitude - x, p.latitude - y);
            // Strict < keeps the first of equally near segments, and out is written only for a new
            // best, so it ends with the nearest segment's values. best stays in Mercator metres
            // until after the loop: at 60° latitude, 80 Mercator metres count as 40 metres and
            // attach.
            if (d < best) {
                best = d;
                out.prePointIndex = i;
                out.shapeOffset = (float) t;
                out.attached = RouteGeoUtils.fromMercator(y, x);
                // Heading clockwise from north: atan2(dx, dy) is 0 for a segment going +y and 90
                // for +x, and adding 360 before the remainder turns -90 into 270.
                out.direction = (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
            }
        }
        // Mercator metres grow with latitude by 1/cos(latitude).
        out.isValidAttach = best * Math.cos(Math.toRadians(in.attached.latitude)) <= MAX_ATTACH_METRES;
        out.locationAccuracy = in.locationAccuracy;
        out.velocity = in.velocity;
        out.timeStamp = in.timeStamp;
        return true;
    }

    /** The share (0..1) of the route's length before the point at index plus shapeOffset of its segment. */
    public float getOffsetRate(DidiMapExt.Mercator pos, int index, float shapeOffset) {
        // Adds every segment's length to total and, to before, the segments ahead of index plus
        // shapeOffset of segment index itself: lengths 30 and 10 with index 1 and shapeOffset 0.5
        // give 35/40 = 0.875.
        double total = 0, before = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            DidiMapExt.Mercator a = route.get(i), b = route.get(i + 1);
            double len = Math.hypot(b.longitude - a.longitude, b.latitude - a.latitude);
            if (i < index) {
                before += len;
            } else if (i == index) {
                before += len * shapeOffset;
            }
            total += len;
        }
        // An index at or past the last segment counts the whole route and gives 1; a negative
        // index, a route under two points or one of zero length gives 0.
        return total == 0 || index < 0 ? 0 : (float) (before / total);
    }
}
