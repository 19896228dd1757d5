// Stand-in for the native car navigation engine (com.didi.hawiinav.core.engine.car, an outside engine): it keeps the
// route it is given and turns each location fix into guidance: the fix is matched to the nearest route segment,
// the metres and seconds left are worked out along the route, pass points within the arrival distance count as
// passed, a fix farther from the route than the yaw distance asks the host for a new route, and the destination
// within the arrival distance ends the guidance with an arrival.
package com.didi.hawiinav.core.engine.car;

import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ba.NaviListener;
import ba.NaviLocation;
import i3.EngineResultListener;
import i3.NaviInfo;
import navcallback.NaviEventListener;
import navi.session.NaviConfig;
import navi.session.PassPointInfo;
import navigation.route.NavPoint;
import navigation.route.NavRoute;
import y2.NaviSettings;

public class CarNaviEngine implements navi.session.NaviEngine {
    /** Speed assumed for the time left while the car stands still, in metres per second (36 km/h). */
    private static final float DEFAULT_SPEED = 10f;

    private final NaviConfig config;
    private NaviSettings settings;
    private NaviEventListener listener;
    private NaviListener naviListener;
    private EngineCallback engineCallback;
    private RouteCallback routeCallback;
    private EngineResultListener resultListener;
    private NavRoute route;
    private final List<NavRoute> routes = new ArrayList<>();
    private final List<Boolean> passed = new ArrayList<>();
    private final Map<String, byte[]> fed = new HashMap<>();
    private NaviInfo info = new NaviInfo();
    private boolean running;
    private String source;

    public CarNaviEngine(NaviConfig config) {
        this.config = config;
    }

    public void applySettings(NaviSettings settings) {
        this.settings = settings;
    }

    public String getRouteTag(long key) {
        for (NavRoute r : routes) {
            if (r.routeId == key) {
                return r.tag;
            }
        }
        return null;
    }

    @Override
    public void feedData(String file, byte[] data, long routeKey) {
        fed.put(routeKey + "/" + file, data);
    }

    @Override
    public void SwitchToRoadType(int type, int segmentIndex) {
    }

    @Override
    public NaviInfo getNaviInfo() {
        return info;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public boolean applyRoute(NavRoute route, boolean isDegrade, int changeAlternativeReason) {
        if (route == null || route.points.size() < 2) {
            return false;
        }
        setCurrentRoute(route);
        return true;
    }

    @Override
    public NavRoute getCurrentRoute() {
        return route;
    }

    @Override
    public String getNaviContext() {
        return route == null ? "" : "route=" + route.routeId + ";index=" + info.matchedIndex + ";source=" + source;
    }

    @Override
    public int getRecentlyPassedIndex() {
        int last = -1;
        for (int i = 0; i < passed.size(); i++) {
            if (passed.get(i)) {
                last = i;
            }
        }
        return last;
    }

    @Override
    public void setNaviListener(NaviListener listener) {
        naviListener = listener;
    }

    @Override
    public void setEngineCallback(EngineCallback callback) {
        engineCallback = callback;
    }

    @Override
    public void clearCache() {
        fed.clear();
    }

    @Override
    public void setRouteCallback(RouteCallback callback) {
        routeCallback = callback;
    }

    @Override
    public void setEnlargeEnabled(boolean state) {
    }

    @Override
    public void resetState() {
        info = new NaviInfo();
        for (int i = 0; i < passed.size(); i++) {
            passed.set(i, false);
        }
    }

    @Override
    public int refreshRoute(NavRoute newRoute) {
        if (route == null || newRoute == null || newRoute.routeId != route.routeId || newRoute.points.size() < 2) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        setCurrentRoute(newRoute);
        return swig_hawiinav_didiConstants.NG_RET_OK;
    }

    @Override
    public List<ReasonForUnreasonableRouteIconParam> getUnreasonableRouteIcons(String arg) {
        return new ArrayList<>();
    }

    @Override
    public void sendCommand(int id, Object arg) {
    }

    @Override
    public void updateRoute(NavRoute newRoute) {
        applyRoute(newRoute, false, 0);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public v2.PassPoint getPassPoint(long index) {
        if (route == null || index < 0 || index >= route.passPoints.size()) {
            return null;
        }
        return new v2.PassPoint((int) index, route.passPoints.get((int) index).pass, passed.get((int) index));
    }

    @Override
    public void setCurrentRoute(NavRoute newRoute) {
        route = newRoute;
        if (!routes.contains(newRoute)) {
            routes.add(newRoute);
        }
        passed.clear();
        for (PassPointInfo ignored : newRoute.passPoints) {
            passed.add(false);
        }
        info = new NaviInfo();
        info.remainDistance = (int) lengthFrom(0, newRoute.points.get(0));
        if (routeCallback != null) {
            routeCallback.onRouteChanged(newRoute.routeId);
        }
    }

    @Override
    public void startNavi(NavRoute newRoute) {
        setCurrentRoute(newRoute);
        running = true;
        if (listener != null) {
            listener.onNaviStarted();
        }
    }

    @Override
    public void onLocationChanged(NaviLocation fix, int matchType, String blackTile) {
        if (!running || route == null) {
            return;
        }
        List<NavPoint> pts = route.points;
        int best = 0;
        double bestDist = Double.MAX_VALUE;
        double[] bestProj = null;
        for (int i = 0; i < pts.size() - 1; i++) {
            double[] proj = project(fix.latitude, fix.longitude, pts.get(i), pts.get(i + 1));
            double d = distance(fix.latitude, fix.longitude, proj[0], proj[1]);
            if (d < bestDist) {
                bestDist = d;
                best = i;
                bestProj = proj;
            }
        }
        NavPoint matched = new NavPoint(bestProj[0], bestProj[1], null);
        NaviInfo next = new NaviInfo();
        next.matchedIndex = best;
        next.offRouteDistance = (int) Math.round(bestDist);
        next.remainDistance = (int) Math.round(lengthFrom(best + 1, matched));
        float speed = fix.velocity > 0 ? fix.velocity : DEFAULT_SPEED;
        next.remainTime = Math.round(next.remainDistance / speed);
        info = next;
        if (bestDist > settings.yawDistance) {
            if (listener != null) {
                listener.onRouteDeviated();
            }
            if (engineCallback != null) {
                engineCallback.onRerouteNeeded(fix.latitude, fix.longitude);
            }
            return;
        }
        for (int i = 0; i < route.passPoints.size(); i++) {
            NavPoint p = route.passPoints.get(i).pass;
            if (!passed.get(i) && distance(fix.latitude, fix.longitude, p.latitude, p.longitude) <= settings.arriveDistance) {
                passed.set(i, true);
            }
        }
        if (listener != null) {
            NavPoint turn = pts.get(best + 1);
            listener.onSetDistanceToNextEvent((int) Math.round(distance(matched.latitude, matched.longitude, turn.latitude, turn.longitude)));
            listener.onProgressUpdate(next.remainDistance, next.remainTime, best + 1);
        }
        if (naviListener != null) {
            naviListener.onNaviInfo(next);
        }
        if (resultListener != null) {
            resultListener.onResult(new EngineData.EnginePackage(route.routeId, next));
        }
        if (next.remainDistance <= settings.arriveDistance) {
            next.arrived = true;
            running = false;
            if (listener != null) {
                listener.onArrived(pts.get(pts.size() - 1).name, new NavArrivedEventBackInfo(route.routeId, next.remainDistance));
            }
        }
    }

    @Override
    public void setRouteListener(EngineResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean state) {
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean state) {
    }

    @Override
    public void setPassPointNavMode(int mode) {
        s2.NaviRuntimeConfig.passNavMode = mode;
    }

    @Override
    public void stopNavi() {
        if (running && listener != null) {
            listener.onNaviStopped();
        }
        running = false;
    }

    @Override
    public int getRouteIndex(long routeKey) {
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).routeId == routeKey) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setListener(NaviEventListener listener) {
        this.listener = listener;
    }

    /** Metres from {@code from} along the route, starting at route point {@code index}, to the route's end. */
    private double lengthFrom(int index, NavPoint from) {
        double sum = 0;
        NavPoint prev = from;
        for (int i = index; i < route.points.size(); i++) {
            NavPoint p = route.points.get(i);
            sum += distance(prev.latitude, prev.longitude, p.latitude, p.longitude);
            prev = p;
        }
        return sum;
    }

    /** The point of segment a-b nearest to (lat, lng), on a local flat projection. */
    private static double[] project(double lat, double lng, NavPoint a, NavPoint b) {
        double k = Math.cos(Math.toRadians(lat));
        double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
        double px = lng * k, py = lat;
        double dx = bx - ax, dy = by - ay;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return new double[]{ay + t * dy, (ax + t * dx) / k};
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }
}
