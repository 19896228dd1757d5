/*
 * Treats latitude and longitude as flat x and y, with no earth curvature, for the zoom gate, point
 * mirroring and the fence hit test.
 */
package helper;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/** Plane geometry on map points for the fence overlay. */
public final class GeoUtils {
    /** The zoom from which fences are drawn (street level; below it they would crowd the hot map). */
    public static final float FENCE_MIN_ZOOM = 11f;

    /** Whether fences show at this zoom. */
    public static boolean getZoomScale(float zoom) {
        return zoom >= FENCE_MIN_ZOOM;
    }

    /** The point mirrored about the centre. */
    public static LatLng getSymmetricPoint(LatLng center, LatLng point) {
        // A centre of (10,20) and a point of (11,22) give (9,18).
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }

    /** Whether the point lies inside the outline (ray casting); a point on an edge counts when {@code includeBorder}. */
    public static boolean isPointInFence(double lat, double lng, List<LatLng> outline, boolean includeBorder) {
        // Fewer than three points enclose no area, so every point is outside.
        if (outline == null || outline.size() < 3) {
            return false;
        }
        boolean inside = false;
        // j trails i and starts at the last point, so the closing edge from the last point to the
        // first is tested too.
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            LatLng a = outline.get(i);
            LatLng b = outline.get(j);
            double cross = (b.longitude - a.longitude) * (lat - a.latitude) - (b.latitude - a.latitude) * (lng - a.longitude);
            // A zero cross product with the point inside the edge's bounding box puts the point on
            // that edge, and that decides the result at once.
            if (cross == 0 && lat >= Math.min(a.latitude, b.latitude) && lat <= Math.max(a.latitude, b.latitude)
                    && lng >= Math.min(a.longitude, b.longitude) && lng <= Math.max(a.longitude, b.longitude)) {
                return includeBorder;
            }
            // The edge must span the point's latitude. The span is half-open, so a shared vertex
            // counts once and the divisor is never zero. Each crossing east of the point flips
            // inside. For the square (0,0),(0,2),(2,2),(2,0) and the point (1,1), only the edge at
            // longitude 2 lies east, giving one flip: inside.
            if ((a.latitude > lat) != (b.latitude > lat)
                    && lng < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
