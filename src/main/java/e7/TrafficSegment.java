/*
 * Traffic stretch of a route: its end points, index range, ratios that default to 0, and an int
 * status.
 */
package e7;

import com.didi.map.outer.model.LatLng;

public class TrafficSegment {
    public LatLng startPoint;
    public LatLng endPoint;
    public int status;
    public int startIndex;
    public int endIndex;
    public int startRatio = 0;
    public int endRatio = 0;
}
