// Stand-in for the native car engine the easy navigation manager drives (com.didi.hawiinav.core.engine.car, an outside
// engine): it hands the route and each fix on to the car navigation engine stand-in (CarNaviEngine), attaches the fix
// to the route's shape through PassengerCarEngineJNI, and tells its callback the matched place (onUpdateMapView), the
// metres left (onValueUpdate), and the arrival (onArrivedDestination, onComplete); its result listener is told when the
// car leaves the route (a fix beyond the yaw distance after one on it: off-route type 1).
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.ArrayList;
import java.util.List;

import ba.NaviLocation;
import i3.NaviInfo;
import j5.GpsLocation;
import navigation.route.NavPoint;
import navigation.route.NavRoute;
import navigation.route.Route;
import v2.MatchResult;
import v2.ShapeMatchInfo;

public class CarEngine {
    public static final int ARRIVE_DISTANCE = 30;
    public static final int YAW_DISTANCE = 50;

    private final CarNaviEngine engine = new CarNaviEngine(null);
    private NaviEngineCallback callback;
    private Route route;
    private final List<Point> track = new ArrayList<>();
    private MatchResult forced;

    public CarEngine() {
        engine.applySettings(new y2.NaviSettings(new y2.NaviSettings.Source() {
            @Override
            public int getArriveDistance() {
                return ARRIVE_DISTANCE;
            }

            @Override
            public int getYawDistance() {
                return YAW_DISTANCE;
            }
        }));
    }

    public void setCallback(NaviEngineCallback callback) {
        this.callback = callback;
    }

    private i3.EngineResultListener resultListener;
    private boolean offRoute;

    public void setResultListener(i3.EngineResultListener listener) {
        resultListener = listener;
    }

    public void startNavi(Route route) {
        this.route = route;
        track.clear();
        List<NavPoint> points = new ArrayList<>();
        for (LatLng p : route.points) {
            points.add(new NavPoint(p.latitude, p.longitude, null));
            track.add(new Point((int) Math.round(p.longitude * 1e6), (int) Math.round(p.latitude * 1e6)));
        }
        long id;
        try {
            id = Long.parseLong(route.getRouteId());
        } catch (RuntimeException e) {
            id = 0;
        }
        engine.startNavi(new NavRoute(id, route.routeTag, points));
    }

    public void stopNavi() {
        engine.stopNavi();
        route = null;
    }

    /** A match given from outside stands for the next fix's own. */
    public void setMatchResult(MatchResult matchResult) {
        forced = matchResult;
    }

    /** Attaches the fix to the route; false with no route or when the fix lies beyond the yaw distance. */
    public boolean matchLocation(GpsLocation gps, MatchResult result) {
        result.location = new LatLng(gps.latitude, gps.longitude);
        result.locationDirection = gps.direction;
        result.velocity = gps.speed;
        result.timeStamp = System.currentTimeMillis();
        result.attached = result.location;
        if (track.size() < 2) {
            return false;
        }
        long index = PassengerCarEngineJNI.matchWithPointToSection(track,
                new GeoPoint((int) Math.round(gps.latitude * 1e6), (int) Math.round(gps.longitude * 1e6)), result);
        LatLng a = route.points.get((int) index), b = route.points.get((int) index + 1);
        result.roadDirection = (float) ((Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude)) + 360) % 360);
        result.isValidAttach = PassengerCarEngineJNI.computeShapeOffset(result.location, result.attached) <= YAW_DISTANCE;
        return result.isValidAttach;
    }

    public void updateLocation(GpsLocation gps) {
        if (route == null || !engine.isRunning()) {
            return;
        }
        NaviLocation fix = new NaviLocation(gps.latitude, gps.longitude, gps.speed, System.currentTimeMillis());
        engine.onLocationChanged(fix, 0, null);
        MatchResult match = forced;
        forced = null;
        if (match == null) {
            match = new MatchResult();
            matchLocation(gps, match);
        }
        if (!match.isValidAttach && !offRoute && resultListener != null) {
            resultListener.onOffRoute(new NaviEvents.OffRouteEvent(1));
        }
        offRoute = !match.isValidAttach;
        String routeId = route.getRouteId();
        NaviInfo info = engine.getNaviInfo();
        if (callback == null) {
            return;
        }
        ShapeMatchInfo shape = new ShapeMatchInfo();
        shape.pointIndex = match.prePointIndex;
        shape.shapeOffset = match.shapeOffset;
        callback.onUpdateMapView(routeId, match, shape, false);
        callback.onValueUpdate(routeId, info.remainDistance);
        if (info.arrived) {
            NavArrivedEventBackInfo arrived = new NavArrivedEventBackInfo(engine.getCurrentRoute().routeId, info.remainDistance);
            callback.onArrivedDestination(routeId, arrived);
            callback.onComplete();
        }
    }
}
