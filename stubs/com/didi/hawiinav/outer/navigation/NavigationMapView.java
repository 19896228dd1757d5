// Stand-in for the navigation SDK's map view (com.didi.hawiinav.outer.navigation, an outside SDK): the i3.NaviMapView
// over one map (the map, its lock, readiness and route count it answers; the rest of the view's members answer nothing),
// with the SDK's overlays on it, and the engine facade (i3.NaviEngine) over the drive's routes, answered the same way.
// As the navigation manager's UI listener it draws its events: the road cameras (i3.CameraDisplay), the traffic
// lights along the route (i3.RouteIconHelper, dropped once passed) and the alternatives' ETA labels (i3.MultiRouteRefresher);
// reason bubbles go to i3.ReasonBubbleController and night mode to it. While the camera follows the car, each matched
// place moves it through i3.BestViewController (starting over when the car leaves the route); the facade's junction ahead is the next route point where the road
// turns by more than 30 degrees (or the route's end).
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import i3.RoutePlanDescriptor;

public class NavigationMapView extends ba.NaviEventAdapter {
    public final DidiMapExt map;
    public final i3.NaviMapView view;
    public final NavigationWrapper navigation;
    public final i3.CameraDisplay cameras;
    public final i3.ReasonBubbleController reasons;
    public final i3.MultiRouteRefresher refresher;
    public final i3.BestViewController bestView;
    /** Whether the camera follows the car (best view); off while the map keeps the rest of the route in view. */
    public boolean followCar;
    private ba.AttachInfo car;
    public final List<i3.MatchedCarPoint> lights = new ArrayList<>();
    /** The drive's routes, the one guided first. */
    public final List<RoutePlanDescriptor> routes = new ArrayList<>();

    public NavigationMapView(DidiMapExt map, android.content.Context context) {
        this.map = map;
        view = (i3.NaviMapView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{i3.NaviMapView.class},
                (p, m, a) -> answer(m, m.getName().equals("getDidiMap") ? map : m.getName().equals("isLocked") || m.getName().equals("isHostReady") ? Boolean.TRUE
                        : m.getName().equals("getRouteCount") ? routes.size() : null));
        i3.NaviEngine engine = (i3.NaviEngine) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{i3.NaviEngine.class},
                (p, m, a) -> answer(m, engineAnswer(m.getName(), a, context)));
        navigation = new NavigationWrapper(map);
        cameras = new i3.CameraDisplay(view);
        reasons = new i3.ReasonBubbleController(view);
        refresher = new i3.MultiRouteRefresher(navigation, engine);
        bestView = new i3.BestViewController(view, engine);
    }

    private static Object answer(java.lang.reflect.Method m, Object value) {
        Class<?> t = m.getReturnType();
        if (value != null || !t.isPrimitive() || t == void.class) {
            return value;
        }
        if (t == boolean.class) {
            return Boolean.FALSE;
        }
        return t == long.class ? (Object) 0L : t == float.class ? (Object) 0f : t == double.class ? (Object) 0d : (Object) 0;
    }

    private navigation.route.Route route(Object[] a) {
        for (RoutePlanDescriptor d : routes) {
            if (String.valueOf(a[0]).equals(d.getRouteId())) {
                return d.route;
            }
        }
        return null;
    }

    /** The facade's per-route answers as MultiRouteRefresher reads them (minutes, metres, lights, strategy, tolls). */
    private Object engineAnswer(String name, Object[] a, android.content.Context context) {
        if (name.equals("getContext")) {
            return context;
        }
        if (name.equals("getNextIntersection")) {
            return nextIntersection();
        }
        if (name.equals("getCurrentRoute") || name.equals("getDisplayRoute")) {
            return routes.isEmpty() ? null : routes.get(0).route;
        }
        if (name.equals("getRouteStates")) {
            return routes;
        }
        navigation.route.Route r = a != null && a.length == 1 ? route(a) : null;
        if (r == null) {
            return null;
        }
        switch (name) {
            case "getRouteChargeType": return r.isCharge ? 1 : 2;
            case "getRouteProgress": return r.time * 60;
            case "getRouteBeginTime": return (long) r.distance;
            case "getRouteLength": return r.lightCnt;
            case "getRouteDescription": return r.getRouteLabel();
            case "hasRouteCache": return r.isCharge;
            default: return null;
        }
    }

    private a3.RouteGuide.Intersection nextIntersection() {
        if (routes.isEmpty() || car == null || car.prePointIndex < 0) {
            return null;
        }
        List<LatLng> p = routes.get(0).route.points;
        int i = car.prePointIndex + 1;
        while (i < p.size() - 1 && i4.AngleMath.absDiff(p.get(i - 1).bearingTo(p.get(i)), p.get(i).bearingTo(p.get(i + 1))) <= 30) {
            i++;
        }
        if (i >= p.size()) {
            return null;
        }
        a3.RouteGuide.Intersection next = new a3.RouteGuide.Intersection();
        next.targetPos = p.get(i);
        next.targetCoorIndex = i;
        next.timeEndPos = p.get(i);
        next.segmentLeftDistance = (int) com.didi.hawiinav.common.utils.RouteDistanceUtils.distanceAlong(p, car.prePointIndex, i, car.shapeOffset, 0);
        return next;
    }

    /** The drive's routes (keyed by summary, as descriptors are) are drawn: one overlay each, the guided one's traffic lights, the others' ETA labels. */
    public void setRoutes(List<RoutePlanDescriptor> plans) {
        routes.clear();
        routes.addAll(plans);
        navigation.overlays.clear();
        for (RoutePlanDescriptor d : plans) {
            navigation.overlays.add(new com.didi.map.outer.model.RouteOverlay(com.didi.hawaii.utils.ParseUtils.parseLong(d.getRouteId())));
        }
        navigation.stopped = false;
        for (i3.MatchedCarPoint light : lights) {
            light.removeMarker();
        }
        lights.clear();
        navigation.route.Route guided = plans.get(0).route;
        if (guided.lights != null && !guided.lights.isEmpty()) {
            lights.addAll(i3.RouteIconHelper.matchRoutePoints(guided.points, guided.lights));
            i3.RouteIconHelper.addIcons(map, lights, i3.RouteIconHelper.RED_GREEN_LIGHT_ICON);
        }
        if (plans.size() > 1) {
            refresher.refreshMultiRouteMarker();
        }
    }

    public void destroy() {
        navigation.stopped = true;
        cameras.onDestroy();
        reasons.clearReasons();
        for (i3.MatchedCarPoint light : lights) {
            light.removeMarker();
        }
        lights.clear();
    }

    @Override
    public void onUpdateMapView(String routeId, ba.AttachInfo attachInfo, ba.SegmentInfo segmentInfo) {
        if (attachInfo != null && attachInfo.isValidAttach) {
            i3.RouteIconHelper.updatePassedPoints(new LatLng(attachInfo.attached), attachInfo.prePointIndex, attachInfo.shapeOffset, lights);
            car = attachInfo;
            if (followCar && !routes.isEmpty()) {
                bestView.updateCarPosition(true, attachInfo, routes.get(0), null);
            }
        }
    }

    @Override
    public void onCameras(String routeId, ArrayList<ba.CameraDescriptor> cameras) {
        this.cameras.updateCameras(cameras);
    }

    /** Off the route (yaw) the best view starts over. */
    @Override
    public void onOffRoute(int type) {
        bestView.resetStatus();
    }

    @Override
    public void onNightModeChanged(boolean night) {
        reasons.setNightMode(night);
    }
}
