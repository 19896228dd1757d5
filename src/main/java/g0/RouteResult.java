package g0;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.TrafficData;

import java.util.List;

/** A route the map's navigator planned: its points, way points, traffic and totals. */
public interface RouteResult {
    List<LatLng> getRoutePoints();

    boolean isPassed();

    List<WayPoint> getWayPoints();

    String getRouteKey();

    TrafficData.TrafficItem[] getTrafficItems();

    List<Integer> getPassIndexes();

    LatLng getStartPoint();

    List<String> getRouteNames();

    List<LatLng> getPathPoints();

    int getTime();

    String getRouteName();

    int getPointIndex(int index);

    int getDistance();

    String getRouteId();

    LatLng getEndPoint();

    boolean isReady();
}
