/*
 * Turns a route's traffic events into insertion data (start points, offset ratios and a flat list
 * of event codes) and caches a per-route index map and point list for later index lookups.
 * insertTraffic must succeed first: until it has stored route, indexMap and routePoints,
 * getMatchedIndex hands back the index it was given. Both methods are synchronized on the instance
 * because they share those three fields. The geometry helpers compare coordinates within a
 * tolerance and compare scaled distances to decide whether a dropped point lies beyond the next
 * point.
 */
package route;

import com.didi.map.outer.model.LatLng;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import navigation.route.Route;
import y9.TrafficStatus;

public class RouteInserter {

    /**
     * One slot per route point, filled with its own index by prepareInsertion; null until an
     * insertion succeeds and again after a route change.
     */
    public int[] indexMap;
    public ArrayList<LatLng> routePoints;

    public int adjustIndex(int index) {
        return index;
    }

    public final boolean isSamePoint(LatLng latLng1, LatLng latLng2) {
        return isSameCoordinate(latLng1.longitude, latLng1.latitude, latLng2.longitude, latLng2.latitude);
    }

    /**
     * Both differences must be strictly below 1e-6 degrees: a longitude gap of 5e-7 with equal
     * latitudes matches, while a gap of exactly 1e-6 does not.
     */
    public final boolean isSameCoordinate(double lng1, double lat1, double lng2, double lat2) {
        double diffLongitude = Math.abs(lng2 - lng1);
        double diffLatitude = Math.abs(lat2 - lat1);

        return Double.compare(diffLongitude, 1e-6) < 0 && Double.compare(diffLatitude, 1e-6) < 0;
    }

    public final int distanceMeters(LatLng latLng1, LatLng latLng2) {
        double distance = GeoUtils.calcDistance(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);

        // Scales by 1000 and truncates toward zero, so a calcDistance result of 0.0025 becomes 2.
        return (int) (distance * 1000);
    }

    public final boolean isInsertable(LatLng startPoint, LatLng traffic, LatLng endPoint) {
        if (startPoint == null || traffic == null || endPoint == null) {
            return false;
        }

        // A traffic point sitting on the start point is rejected before the rules below can accept
        // it.
        if (isSamePoint(traffic, startPoint)) {
            return false;
        }

        if (isSamePoint(traffic, endPoint) || isSamePoint(startPoint, endPoint)) {
            return true;
        }

        int distance1 = distanceMeters(startPoint, traffic);
        int distance2 = distanceMeters(startPoint, endPoint);

        if (distance1 <= 1 || distance2 <= 1) {
            return true;
        }

        // Otherwise the traffic point must be farther from the start than the end point is: 120
        // against 80 gives true, 50 against 80 gives false.
        return distance1 > distance2;
    }

    public Route route;

    public class RouteInsertResult {
        public String routeId;
        public ArrayList<LatLng> insertedPoints;
        public ArrayList<Integer> insertedTraffics;
        public ArrayList<Integer> insertedRatio;
    }

    public final boolean prepareInsertion(ArrayList<LatLng> points, List<TrafficStatus> trafficList,
            ArrayList<LatLng> insertPoints, ArrayList<Integer> insertRatio,
            ArrayList<Integer> insertTrafficEvents, int[] indexMap) {

        if (points == null || points.size() < 2 || insertPoints == null || insertTrafficEvents == null) {
            return false;
        }

        if (trafficList == null || trafficList.size() == 0) {
            return false;
        }

        // Points and ratios are appended in list order, so entry i of each list belongs to event
        // i.
        for (int i = 0; i < trafficList.size(); ++i) {
            TrafficStatus trafficEvent = trafficList.get(i);
            insertPoints.add(trafficEvent.startPoint);

            insertRatio.add(trafficEvent.beginShapeOffRatio);
        }

        // The traffic points are kept apart from the route's points, so each route point keeps
        // its own index.
        for (int i = 0; i < indexMap.length; ++i) {
            indexMap[i] = i;
        }

        // Each event adds three entries (type, coorStart, coorEnd), so two events give six
        // entries.
        for (int i = 0; i < trafficList.size(); ++i) {
            TrafficStatus trafficEvent = trafficList.get(i);
            insertTrafficEvents.add(trafficEvent.eventType);
            // 无论几个点拥堵，都只插入起点shapId和终点shapeId
            insertTrafficEvents.add(trafficEvent.coorStart);
            insertTrafficEvents.add(trafficEvent.coorEnd);
        }

        if (insertPoints.size() == 0 || insertTrafficEvents.size() == 0) {
            return false;
        }

        return true;
    }

    // 返回routePoints中的index
    public synchronized int getMatchedIndex(String routeId, int index, LatLng dropPoint) {
        // With no cached state the caller's index passes through unchanged.
        if (route == null || routePoints == null || indexMap == null) {
            return index;
        }
        // Route ids are compared by value, so an equal string held in a different instance is
        // treated as the same route.
        if (index < 0 || index >= indexMap.length || !Objects.equals(routeId, route.getRouteSummary())) {
            return index;
        }

        // A null drop point maps to the first entry.
        if (dropPoint == null) {
            return 0;
        }

        // The last route point has no following slot, so index + 1 would run past indexMap.
        if (index == route.points.size() - 1) {
            return indexMap[index];
        }

        int nearestIndex = indexMap[index];

        // Walks the entries between this point's slot and the next one, advancing while
        // isInsertable accepts the drop point and stopping at the first entry it rejects.
        for (int i = nearestIndex + 1; i < indexMap[index + 1]; ++i) {

            if (isInsertable(route.points.get(index), dropPoint, routePoints.get(i))) {
                ++nearestIndex;
            } else {
                return nearestIndex;
            }
        }

        return nearestIndex;
    }

    public synchronized RouteInsertResult insertTraffic(Route route, List<TrafficStatus> trafficEvents) {
        if (route == null || route.points == null || route.points.size() < 2) {
            return null;
        }

        // A different route, compared by reference, clears the cached mapping so stale
        // indices are never applied to it.
        if (this.route == null || this.route.getRouteSummary() != route.getRouteSummary()) {
            this.route = route;
            indexMap = null;
            routePoints = null;
        }

        if (trafficEvents == null || trafficEvents.size() == 0) {
            return null;
        }

        try {
            boolean isOk;
            // Results are built in locals and published only after prepareInsertion succeeds, so a
            // failed attempt leaves the fields as they were.
            int[] indexMap = new int[this.route.points.size()];

            ArrayList<LatLng> insertPoints = new ArrayList<>();
            ArrayList<Integer> insertTrafficEvents = new ArrayList<>();
            ArrayList<Integer> insertRatios = new ArrayList<>();

            isOk = prepareInsertion(this.route.points, trafficEvents, insertPoints, insertRatios,
                    insertTrafficEvents, indexMap);

            if (!isOk || insertPoints.size() <= 0 || insertTrafficEvents.size() <= 0) {
                return null;
            }

            this.indexMap = indexMap;
            // The same list object is also returned as insertedPoints, so changes made through the
            // result are seen by getMatchedIndex.
            this.routePoints = insertPoints;
            RouteInsertResult insertRoute = new RouteInsertResult();
            insertRoute.routeId = this.route.getRouteSummary();
            insertRoute.insertedPoints = insertPoints;
            insertRoute.insertedTraffics = insertTrafficEvents;
            insertRoute.insertedRatio = insertRatios;

            return insertRoute;
        } catch (Exception ex) {
        }

        return null;
    }
}
