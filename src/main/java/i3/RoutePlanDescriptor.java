/*
 * Adapts a Route to the RouteInfo interface, and many getters read one route field or method and
 * fall back to null, 0, -1, "" or false when route is null. getRoutePoints and getWayPoints defer
 * to a RouteProxy supplied through setRouteProxy while a config toggle is off, and isSelected
 * reports whether such a proxy is set. A plan id, a free-form extras map and a route strategy are
 * carried alongside the route and are set by callers. NativeRoute exposes a raw native pointer,
 * and RouteSegmentImpl wraps a route section with -1 or false defaults when the section is null.
 */
package i3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ToggleUtils;
import com.didi.hawiinav.core.engine.car.CarNaviEngine;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aa.PageGuidePicInfo;
import navigation.route.ToastInfo;
import ba.RouteProxy;
import ba.RouteSections.RouteSegment;
import n3.NaviConfig;
import navigation.route.Route;
import navigation.route.PassPoint;
import navigation.route.RouteSectionSet;
import y9.TrafficStatus;

public class RoutePlanDescriptor implements RouteInfo {

    /**
     * Set through setPlanId and returned unchanged by getTrafficText.
     */
    public String planId;
    /**
     * Backs getExtra and putExtra; putting a key that already exists replaces its earlier value.
     */
    public Map<String, Object> extras;

    /**
     * The route is stored without a null check, which is why most getters guard against a null
     * route.
     */
    public RoutePlanDescriptor(Route route) {
        this.route = route;
        this.extras = new HashMap<>();
    }

    public final Route route;

    @Override
    public List<LatLng> getRoutePoints() {
        // Reading the field once into a local keeps the null check and the call on the same proxy,
        // even if setRouteProxy replaces the field in between.
        RouteProxy proxy = this.proxy;
        // The proxy takes priority only while the toggle is disabled; otherwise the route's own
        // points are used.
        if (proxy != null && !ToggleUtils.isEnabled(NaviConfig.DidiTraverId)) {
            HWLog.i("hw", "NavigationPlanDescriptor getRoutePoints proxy");
            return proxy.getRoutePoints();
        }
        if (route == null) {
            return null;
        }
        ArrayList<LatLng> points = route.points;
        if (points == null) {
            return null;
        }
        final int numberOfPoints = points.size();
        // An empty point list returns null rather than an empty list, matching the missing-route
        // case.
        if (numberOfPoints == 0) {
            return null;
        }

        List<LatLng> pointslist = new ArrayList<>(numberOfPoints);
        for (int i = 0; i < numberOfPoints; ++i) {
            LatLng srcPoint = points.get(i);
            // Null entries are dropped, so the result can be shorter than route.points; each kept
            // point is a new LatLng built from the source point.
            if (srcPoint != null) {
                pointslist.add(new LatLng(srcPoint));
            }
        }
        return pointslist;
    }

    @Override
    public long getDistance() {
        if (route == null) {
            HWLog.i("cyrilor", "getDistance route==null");
            return 0;
        }
        HWLog.i("cyrilor", "getDistance:" + route.distance);

        return route.distance;
    }

    @Override
    public int getTime() {
        if (route == null) {
            HWLog.i("cyrilor", "getTime route==null");
            return 0;
        }
        // For a car engine the stored time is multiplied by 60; for example, a stored 25 is
        // reported as 1500, while other engines report 25.
        if (route.getEngine() != null
                && route.getEngine() instanceof CarNaviEngine) {
            HWLog.i("cyrilor", "getTime:" + route.time * 60);
            return route.time * 60;
        }
        HWLog.i("cyrilor", "getTime:" + route.time);
        return route.time;
    }

    @Override
    public byte[] getExtendData() {
        if (route == null) {
            return null;
        }
        return route.extendData;
    }

    @Override
    public String getRouteKey() {
        return null;
    }

    @Override
    public String getAvoidEventId() {
        if (route == null) {
            return null;
        }
        return route.getAvoidEventId();
    }

    @Override
    public String getRouteId() {
        if (route == null) {
            return null;
        }
        return route.getRouteSummary();
    }

    @Override
    public String getStyleName() {
        if (route == null) {
            return null;
        }
        String innerRouteValue = route.innerRouteValue;

        // Both paths yield the same result: the inner route value, or null when it is absent.
        if (innerRouteValue != null) {
            return innerRouteValue;
        }
        return null;

    }

    @Override
    public List<TrafficStatus> getTrafficStatus() {
        if (route == null) {
            return null;
        }
        return route.traffics;
    }

    @Override
    public boolean isHighlighted() {
        if (route == null) {
            return false;
        }
        return route.isCharge;
    }

    @Override
    public String getRouteTitle() {
        if (route == null) {
            // A missing route yields the string "0" here instead of null.
            return "0";
        }
        return route.tollChargePrice;
    }

    @Override
    public String getTrafficText() {
        return this.planId;
    }

    @Override
    public String getRouteDescription() {
        if (route == null) {
            return null;
        }
        return route.getDescription();
    }

    @Override
    public List<RouteSectionWithName> getSections() {
        if (route == null) {
            return null;
        }
        return route.roadnames;
    }

    @Override
    public ArrayList<Integer> getTrafficIndexList() {
        return route.trafficIndexList;
    }

    @Override
    public byte[] getTrafficEvent() {
        if (route == null) {
            return null;
        }
        return route.event;
    }

    @Override
    public long getNativeRouteHandle() {
        // Wraps the route's native handle in a NativeRoute so its captured pointer value can be
        // returned as a long.
        return NativeRoute.getCPtr(new NativeRoute(route.getNativeRoute().getNativeHandle()));
    }

    @Override
    public boolean isSelected() {
        // True exactly when a proxy has been set and not cleared with null.
        return proxy != null;
    }

    @Override
    public LatLng getInnerRoutePos() {
        if (route == null) {
            return null;
        }
        if (route.innerRoutePos != null) {
            // Coordinates within 0.001 of (0,0) are logged and treated as absent; valid ones are
            // returned as a new LatLng.
            if (isValidLatLng(route.innerRoutePos)) {
                return new LatLng(route.innerRoutePos);
            } else {
                HWLog.i("getInnerRoutePos", "innerRoutePos latlng is (0,0)");
            }
        }
        return null;
    }

    /**
     * Rejects a point only when both coordinates are near zero; for example, (0.0005, -0.0002) is
     * invalid, but (0.0005, 116.3) is valid.
     */
    public final boolean isValidLatLng(LatLng latLng) {
        //经纬度都很小时视为非法的0点
        return !(Math.abs(latLng.latitude - 0) < 0.001 && Math.abs(latLng.longitude - 0) < 0.001);
    }

    @Override
    public RouteSegment getRouteOverlay() {
        if (route == null) {
            return null;
        }
        // The wrapper tolerates a null current section and then reports -1 and false.
        return new RouteSegmentImpl(route.getSectionSet().getCurrent());
    }

    @Override
    public int getTollCount() {
        if (route == null) {
            return 0;
        }
        return route.getTollCount();
    }

    @Override
    public ArrayList<ToastInfo> getToastInfos() {
        if (route == null) {
            return null;
        }
        return route.toastList;
    }

    @Override
    public int getArrivedIndex() {
        if (route == null) {
            return -1;
        }
        return route.getArrivedIndex();
    }

    public int getRouteIndex() {
        if (route == null) {
            return -1;
        }
        return route.getRouteIndex();
    }

    @Override
    public ArrayList<ToastInfo> getToastInfoList() {
        if (route == null) {
            return null;
        }
        return route.toastInfoList;
    }

    @Override
    public String getRouteTag() {
        if (route == null) {
            return null;
        }
        return route.routeTag;
    }

    /**
     * Assigned only through setRouteProxy; null means the route's own data is used.
     */
    public RouteProxy proxy = null;

    @Override
    public void setRouteProxy(RouteProxy proxy) {
        // The log records whether the new proxy is null, not the proxy itself.
        HWLog.i("hw", "NavigationPlanDescriptor setRouteProxy proxy:" + (proxy == null));
        this.proxy = proxy;
    }

    @Override
    public RouteSegment getSegment(int index) {
        if (route == null) {
            return null;
        }
        return new RouteSegmentImpl(route.getSectionSet().getAt(index));
    }

    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        RouteProxy proxy = this.proxy;
        if (proxy != null && !ToggleUtils.isEnabled(NaviConfig.DidiTraverId)) {
            HWLog.i("hw", "NavigationPlanDescriptor getWayPoints proxy");
            return proxy.getWayPoints();
        }
        if (route == null) {
            return null;
        }
        int passPointCount = route.getPassPointCount();
        // Zero or negative counts return null rather than an empty list.
        if (passPointCount <= 0) {
            return null;
        }

        ArrayList<LatLng> coorArray = route.points;
        if (coorArray == null) {
            return null;
        }
        if (coorArray.size() == 0) {
            return null;
        }
        List<NavigationNodeDescriptor> list = new ArrayList<>();
        for (int i = 0; i < passPointCount; ++i) {
            final PassPoint passPlace = route.getPassPoint(i);
            // A pass point is skipped if it is null, has a negative pointIndex, or has a coorIndex
            // outside 0 to size minus 1; for example, with 10 coordinates, coorIndex 10 is
            // skipped.
            if (passPlace == null || passPlace.pointIndex < 0
                    || passPlace.coorIndex >= coorArray.size() || passPlace.coorIndex < 0) {
                if (passPlace == null) {
                    HWLog.i("navpass", "navpass null");
                } else {
                    HWLog.i("navpass",
                            "passplace in=" + passPlace.pointIndex + ",coor=" + passPlace.coorIndex);
                }
                continue;
            }

            NavigationNodeDescriptor descriptor = new NavigationNodeDescriptor();
            descriptor.coorIndex = passPlace.coorIndex;
            descriptor.targetPoint = new LatLng(coorArray.get(passPlace.coorIndex));
            // The index kept is the original loop index, so the numbering keeps gaps left by
            // skipped pass points.
            descriptor.passPointIndex = i;

            int routeArrivedIndex = route.getArrivedIndex();
            // Pass points at or before the arrived index count as reached; with an arrived index
            // of 1, points 0 and 1 are marked, and with -1 none are.
            if (i <= routeArrivedIndex) {
                descriptor.hasArrived = true;
            }
            descriptor.poiLatLng = passPlace.poiLatlng;
            descriptor.poiName = passPlace.name;
            descriptor.poiUID = passPlace.uid;
            descriptor.address = passPlace.addr;
            list.add(descriptor);
        }
        return list;
    }

    @Nullable
    @Override
    public List<RouteIntersectionInfo> getIntersections() {
        return route.routeIntersectionInfo;
    }

    @Nullable
    @Override
    public PageGuidePicInfo getRouteAttach() {
        if (route != null) {
            return route.pageGuidePicInfo;
        }
        return null;
    }

    @Override
    public boolean isMainRoute() {
        return false;
    }

    @Override
    public int getCongestionLevel() {
        return 0;
    }

    @Override
    public List<String> getRouteNames() {
        // This getter always throws, whatever the route state.
        throw new RuntimeException();
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getRouteLevel() {
        throw new RuntimeException();
    }

    @Override
    public LatLng getStartPoint() {
        // The start point is copied into a new LatLng; a missing route or start info gives null.
        if (route == null || route.getStartPointInfo() == null) {
            return null;
        }
        return new LatLng(route.getStartPointInfo().point);
    }

    @Override
    public LatLng getTollPos() {
        if (route == null) {
            return null;
        }
        if (route.tollPos != null) {
            return new LatLng(route.tollPos);
        }
        return null;
    }

    @Nullable
    @Override
    public List<ClickBlockBubbleParam> getBlockInfos() {
        return route.blockInfos;
    }

    @Nullable
    @Override
    public FutureTrafficDescriptor getFutureTraffic() {
        // A descriptor is built only when the toast text and the tag are non-empty and a position
        // exists; the failure log is written only when a route is present.
        if (route == null || TextUtils.isEmpty(route.futureTrafficToast) ||
                TextUtils.isEmpty(route.futureTrafficTag) || route.futureTrafficPos == null) {
            if (route != null) {
                HWLog.i("hw", "NavigationPlanDescriptor trafficTag failed:"
                        + route.futureTrafficToast + " tag:" + route.futureTrafficTag
                        + " pos:" + (route.futureTrafficPos == null));
            }
            return null;
        } else {
            FutureTrafficDescriptor tagInfo = new FutureTrafficDescriptor();
            tagInfo.toastInfo = route.futureTrafficToast;
            // The time placeholder is replaced only for tags "0" and "1". The ETA is parsed as
            // seconds and added to the current time, so 900 seconds after 08:10 is shown as 08:25.
            // An unparsable ETA falls back to 0, which shows the current time.
            if (("0".equals(route.futureTrafficTag) || "1".equals(route.futureTrafficTag))
                    && route.futureTrafficToast.contains("<future_traffic_tag_expect_time>")) {
                // 替换预计时间占位符
                int eta = parseIntOrDefault(route.futureTrafficTagETA, 0);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, eta);

                String timeText = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                tagInfo.toastInfo = tagInfo.toastInfo.replace("<future_traffic_tag_expect_time>", timeText);
            }
            tagInfo.tagPosition = route.futureTrafficPos;
            tagInfo.tagValue = route.futureTrafficTag;
            HWLog.i("hw", "trafficTag " + tagInfo.toString());
            return tagInfo;
        }

    }

    /**
     * Integer.valueOf throws on null, non-numeric or out-of-range input such as "3000000000", and
     * any of these returns defaultValue.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return defaultValue;
        }

    }

    @Override
    public int getTurnTypeAt(int index) {
        throw new RuntimeException();
    }

    @Override
    public int getLightCount() {
        if (route == null) {
            return 0;
        }
        return route.lightCnt;
    }

    /**
     * The pointer is captured once in the constructor, so later changes to the wrapped object do
     * not affect cPtr.
     */
    public static class NativeRoute extends SWIGTYPE_p_void {
        public final long cPtr;

        public NativeRoute(SWIGTYPE_p_void obj) {
            cPtr = SWIGTYPE_p_void.getCPtr(obj);
        }

        public static long getCPtr(NativeRoute obj) {
            return obj.cPtr;
        }
    }

    /**
     * Each getter checks for a null section, returning -1 for the numbers and false for isValid
     * instead of throwing.
     */
    public static class RouteSegmentImpl implements RouteSegment {

        public RouteSegmentImpl(RouteSectionSet.Section section) {
            this.section = section;
        }

        public RouteSectionSet.Section section;

        @Override
        public int getIndex() {
            return section != null ? section.getIndex() : -1;
        }

        @Override
        public int getType() {
            return section != null ? section.getType() : -1;
        }

        @Override
        public int getLength() {
            return section != null ? section.getLength() : -1;
        }

        @Override
        public boolean isValid() {
            return section != null && section.isValid();
        }
    }

    /**
     * Returns null for a key that was never put.
     */
    public Object getExtra(@NonNull String key) {
        return extras.get(key);
    }

    public void putExtra(@NonNull String key, @NonNull Object var) {
        extras.put(key, var);
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public int getRouteStatus() {
        if (route == null) {
            return 0;
        }
        // The route status is the route's restriction-hit type, or 0 without a route.
        return route.hitRestrictType;
    }

    @Override
    public int getEtaSecond() {
        if (route == null) {
            return 0;
        }
        return route.etaTimeSecond;
    }

    @Override
    public LatLng getEndPoint() {
        if (route == null || route.getEndPointInfo() == null) {
            return null;
        }
        return new LatLng(route.getEndPointInfo().point);
    }


    public RouteStrategy strategy;

    public void setStrategy(RouteStrategy strategy) {
        this.strategy = strategy;
    }

    public RouteStrategy getStrategy() {
        return strategy;
    }

    @Override
    public boolean isRouteFrozen() {
        return false;
    }

    @Override
    public LineStatus getLineStatus() {
        return route.getLineStatus();
    }


    @Override
    public long getDynamicEta() {
        if (route != null) {
            return route.dynamicETA;
        }
        return 0;
    }

    public String getKeyRoadName() {
        if (route == null) {
            HWLog.i("cyrilor", "keyRoadName route==null");
            // A missing route gives an empty string rather than null.
            return "";
        }

        return route.getSummary();
    }

    @Override
    public ArrayList<LatLng> getPathPoints() {
        if (route == null) {
            return null;
        }
        // Path points come from the route's traffic start points, not from its full coordinate
        // list.
        return route.getTrafficStartPoints();
    }

    /**
     * Unlike getDistance, which returns 0 for a missing route, this returns -1, so callers can
     * tell "no route" apart from a zero-length route.
     */
    public long getRouteDistance() {
        if (route == null) {
            return -1;
        }
        return getDistance();
    }

    @Override
    public String getDistanceInfo() {
        if (route == null) {
            return null;
        }
        return route.distanceInfo;
    }
}
