/*
 * Mutable route payload with geometry, traffic segments, road names, toll and light positions,
 * toll prices, ETA and display settings.
 */
package e7;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteData {
    public static final int NOT_HIDE = -1;
    /**
     * points and traffics start as null, while the lists below start empty.
     */
    public ArrayList<LatLng> points;
    public ArrayList<TrafficSegment> traffics;
    public ArrayList<RouteSectionWithName> roadnames = new ArrayList<RouteSectionWithName>();
    public ArrayList<LatLng> tollList = new ArrayList<LatLng>();
    public ArrayList<LatLng> lightList = new ArrayList<LatLng>();
    public ArrayList<Long> tollPrices = new ArrayList<Long>();
    public int eta;
    public String routeid;
    public boolean isShowLight = false;
    /**
     * Defaults to NOT_HIDE, whose value is -1.
     */
    public int hideIndex = NOT_HIDE;
    public LatLng destinationPoint = null;
    public int circleStrokeColor = 0;
    public int circleFillCorlor = 0;
}
