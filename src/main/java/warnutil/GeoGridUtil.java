/*
 * Finds the geohash cells near a position and measures distances to cell centres. It works only
 * through GeoEncoder: cells are decoded to their boxes, offset by whole cell sizes and encoded
 * again at the same length. distanceTo uses the haversine formula on a sphere of mean Earth
 * radius.
 */
package warnutil;

import java.util.ArrayList;
import java.util.List;

/** Geohash cells around a position, and distances to a cell's centre. */
public final class GeoGridUtil {
    private static final double EARTH_RADIUS_M = 6371000;

    private GeoGridUtil() {
    }

    /** The cell of the position and its eight neighbours, at the given precision. */
    public static List<String> surroundingGeos(double lat, double lng, int precision) {
        List<String> geos = neighborsOf(GeoEncoder.encode(lat, lng, precision));
        // The position's own cell goes first, followed by its eight neighbours.
        geos.add(0, GeoEncoder.encode(lat, lng, precision));
        return geos;
    }

    /** The eight cells around a cell, of the same precision. */
    public static List<String> neighborsOf(String geo) {
        double[] bounds = GeoEncoder.decodeBounds(geo);
        // The cell's height and width in degrees. At precision 1, three longitude bits and two
        // latitude bits give cells of 45° by 45°.
        double dLat = bounds[1] - bounds[0];
        double dLng = bounds[3] - bounds[2];
        double lat = (bounds[0] + bounds[1]) / 2;
        double lng = (bounds[2] + bounds[3]) / 2;
        List<String> geos = new ArrayList<>(8);
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                if (i != 0 || j != 0) {
                    // Near a pole or the ±180° meridian the offset point leaves the valid range.
                    // encode then keeps taking the upper or lower half, so that neighbour comes
                    // out as the edge cell and does not wrap around the globe.
                    geos.add(GeoEncoder.encode(lat + i * dLat, lng + j * dLng, geo.length()));
                }
            }
        }
        return geos;
    }

    /** The distance in metres from the position to the centre of the cell. */
    public static double distanceTo(double lat, double lng, String geo) {
        double[] bounds = GeoEncoder.decodeBounds(geo);
        double lat2 = Math.toRadians((bounds[0] + bounds[1]) / 2);
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians((bounds[2] + bounds[3]) / 2 - lng);
        // The haversine term h; the distance is 2R·asin(√h).
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
