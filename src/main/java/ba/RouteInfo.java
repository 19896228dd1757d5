/*
 * Read-mostly view of one calculated route: geometry, summary texts and labels, time, distance and
 * length, traffic status and segments, intersections, sections, and display state such as
 * selection and highlighting. setGeometry, which takes a RouteGeometry, is the only mutator
 * declared. Several getters are @Nullable and must be checked.
 */
package ba;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.List;

public interface RouteInfo {

    void setGeometry(RouteGeometry routeGeometry);
    /**
     * These two getters match RouteGeometry's in name and type, though RouteInfo does not extend
     * that interface.
     */
    List<NavigationNodeDescriptor> getWayPoints();
    List<LatLng> getRoutePoints();
    String getRouteSummary();
    String getRouteTag();
    int getTime();
    long getDistance();
    byte[] getExtendData();
    List<y9.TrafficStatus> getTrafficStatus();
    byte[] getTrafficEvent();
    String getRouteId();
    String getAvoidEventId();
    LatLng getStartPoint();
    LatLng getEndPoint();
    int getStartIndex();
    /**
     * getRouteOverlay returns a NavigationEngine.RouteCallback; getOverlayAt returns one for a
     * given int index.
     */
    NavigationEngine.RouteCallback getRouteOverlay();
    int getRouteIndex();
    NavigationEngine.RouteCallback getOverlayAt(int index);
    List<String> getRouteNames();
    boolean isAlternative();
    String getRouteDescription();
    @Nullable
    FutureTrafficDescriptor getFutureTraffic();
    int getRouteLevel();
    String getTrafficText();
    int getRouteStatus();
    LatLng getCenterPoint();
    boolean isHighlighted();
    long getTimestamp();
    boolean isMainRoute();
    boolean isSelected();
    ArrayList<Integer> getPointIndexes();
    String getStyleName();
    List<RouteSectionWithName> getSections();
    ArrayList<LatLng> getPathPoints();
    List<RouteIntersectionInfo> getIntersections();
    ArrayList<e7.TrafficSegment> getTrafficSegments();
    @Nullable
    aa.RouteAttachInfo getRouteAttach();
    @Nullable
    List<ClickBlockBubbleParam> getBubbleParams();
    String getRouteSource();
    LineStatus getLineStatus();
    String getRouteTitle();
    String getRouteLabel();
    int getSegmentLength(int index);
    int getSegmentCount();
    long getRouteLength();
    int getTrafficLightCount();
    int getCongestionLevel();
    ArrayList<e7.TrafficSegment> getSegments();
    LatLng getOriginPoint();
}
