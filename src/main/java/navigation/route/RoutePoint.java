/*
 * Plain holder; when point is null, UrlParamAppender writes only the name.
 */
package navigation.route;

import com.didi.map.outer.model.LatLng;

/** An end of a route request: its place, or only its name when the place is not known. */
public class RoutePoint {
    public LatLng point;
    public String name;

    public RoutePoint(LatLng point, String name) {
        this.point = point;
        this.name = name;
    }
}
