/*
 * Converts between positions and geohash strings. encode narrows the longitude and latitude ranges
 * in alternating halvings and packs the bits five to a character. decodeBounds replays the same
 * halvings from the characters to recover the cell's box.
 */
package warnutil;

/** Geohash (base 32) encoding and decoding of positions. */
public final class GeoEncoder {
    static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private GeoEncoder() {
    }

    /** The geohash of the given precision (characters) of a position. */
    public static String encode(double lat, double lng, int precision) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        // Even bits narrow the longitude and odd bits the latitude, starting with longitude, as
        // geohash requires.
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < precision) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            // A value equal to the midpoint goes to the upper half.
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            // Every five bits make one character: for (0, 0), the bits are 1,1,0,0,0 = 24, which
            // is "s". A precision of 0 returns an empty string.
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /** The cell of a geohash: {minLat, maxLat, minLng, maxLng}. */
    public static double[] decodeBounds(String geo) {
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        boolean even = true;
        for (int i = 0; i < geo.length(); i++) {
            // A character outside the alphabet gives -1; every mask bit of -1 is set, so it
            // decodes like the last character, "z".
            int cd = BASE32.indexOf(geo.charAt(i));
            // Reads the bits from high (16) to low (1), the order in which encode shifted them in.
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if ((cd & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
        }
        return new double[]{lat[0], lat[1], lng[0], lng[1]};
    }
}
