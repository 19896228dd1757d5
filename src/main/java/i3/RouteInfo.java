/*
 * Interface with only getters, apart from setRouteProxy, that groups one route's data. It covers
 * points and path, start, end, toll and inner positions, and length, time and ETA values. It also
 * covers traffic status, events, congestion and future traffic, named sections and indexed
 * segments, way points and intersections, and toll and light counts. Display texts, names, status
 * flags and the native handle complete it. Callers only read these values; implementations decide
 * how they are produced.
 */
package i3;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.List;

import aa.PageGuidePicInfo;
import ba.RouteProxy;
import ba.RouteSections.RouteSegment;
import navigation.route.ToastInfo;
import y9.TrafficStatus;

/**
 * Read-only view of one planned route as the navigation engine facade hands it out
 * (RoutePlanDescriptor); ba.RouteInfo is the older engine's route view with other members.
 */
public interface RouteInfo {
    List<LatLng> getRoutePoints();
    long getDistance();
    int getTime();
    byte[] getExtendData();
    String getRouteKey();
    String getAvoidEventId();
    String getRouteId();
    String getStyleName();
    List<TrafficStatus> getTrafficStatus();
    boolean isHighlighted();
    String getRouteTitle();
    String getTrafficText();
    String getRouteDescription();
    List<RouteSectionWithName> getSections();
    ArrayList<Integer> getTrafficIndexList();
    byte[] getTrafficEvent();
    long getNativeRouteHandle();
    boolean isSelected();
    LatLng getInnerRoutePos();
    RouteSegment getRouteOverlay();
    int getTollCount();
    ArrayList<ToastInfo> getToastInfos();
    int getArrivedIndex();
    ArrayList<ToastInfo> getToastInfoList();
    String getRouteTag();
    /**
     * The single mutator: it attaches a route proxy to this route.
     */
    void setRouteProxy(RouteProxy proxy);
    /**
     * Unlike getRouteOverlay, this takes an index to pick one segment.
     */
    RouteSegment getSegment(int index);
    List<NavigationNodeDescriptor> getWayPoints();
    List<RouteIntersectionInfo> getIntersections();
    PageGuidePicInfo getRouteAttach();
    boolean isMainRoute();
    int getCongestionLevel();
    List<String> getRouteNames();
    String getSource();
    int getRouteLevel();
    LatLng getStartPoint();
    LatLng getTollPos();
    List<ClickBlockBubbleParam> getBlockInfos();
    FutureTrafficDescriptor getFutureTraffic();
    int getTurnTypeAt(int index);
    int getLightCount();
    int getRouteStatus();
    int getEtaSecond();
    LatLng getEndPoint();
    boolean isRouteFrozen();
    LineStatus getLineStatus();
    long getDynamicEta();
    ArrayList<LatLng> getPathPoints();
    String getDistanceInfo();
}
