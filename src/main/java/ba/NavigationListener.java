/*
 * Callback surface for a navigation session, with one abstract method per event. It covers
 * arrival, position attachment, cameras and bubbles, lanes, routes and rerouting, traffic, voice
 * prompts and display modes. There are no default methods, so an implementer must give a body for
 * every declaration, including the deprecated and overloaded ones. Except for
 * onRouteIndexResolved, each call only reports an event and returns nothing, so the order and
 * thread of calls are decided by whatever dispatches them.
 */
package ba;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import aa.RouteUpdate;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationJsonData;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import f3.NoParkEvent;
import navmodel.NaviRoute;
import x9.CameraEvent;
import x9.RouteEventInfo;
import x9.RouteQuery;
import x9.RouteSegmentInfo;

import java.util.ArrayList;
import java.util.List;

public interface NavigationListener {
    /**
     * Four arrival callbacks coexist (onArrivedEvent, onArrivedAtPoint, onArrivedDestination and
     * onArrivedEventBack), all taking NavArrivedEventBackInfo. They are separate methods, so
     * handling one does not cover the others.
     */
    void onArrivedEvent(NavArrivedEventBackInfo navArrivedEventBackInfo);

    /**
     * Same info as onArrivedEvent, plus the id string of the point that was reached.
     */
    void onArrivedAtPoint(String pointId, NavArrivedEventBackInfo navArrivedEventBackInfo);

    /**
     * Delivers the attach result, its RoutePositionInfo and the id of the route they refer to in a
     * single call.
     */
    void onAttachResult(String routeId, AttachResult attachResult, RoutePositionInfo routePositionInfo);

    void onAutoZoomChanged(boolean enabled);

    void onBroadcastEnded();

    void onBroadcastStarted();

    void onBubbleAdded(String id, Drawable drawable, int type);

    void onBubbleChanged(String id, Drawable drawable);

    void onBubbleClicked(@NonNull ClickBlockBubbleParam clickBlockBubbleParam);

    void onBubbleUpdated(@Nullable String id, @Nullable Drawable drawable);

    void onCameraAdded(CameraDescriptor cameraDescriptor);

    void onCameraEvent(CameraEvent cameraEvent);

    /**
     * Reports the whole camera list with a visibility flag and an int type.
     * CameraDescriptor.equals matches cameras by position, eye type, speed and weight, so a list
     * lookup ignores their risk fields.
     */
    void onCameraListChanged(boolean visible, int type, List<CameraDescriptor> cameras);

    void onCameraListUpdated(String routeId, ArrayList<CameraDescriptor> cameras);

    void onCodeChanged(String text, int code);

    void onDriverYaw(DriverYawReason driverYawReason);

    void onErrorOccurred(int code, String message);

    void onEventReceived(long eventId, String message);

    void onExploreCameraEvent(ArrayList<CameraDescriptor> cameras);

    void onExtendDataReceived(String routeId, byte[] data, boolean success);

    void onFacilityCleared();

    void onFullScreenChanged(boolean fullScreen);

    /**
     * onGuidanceEnded and onGuideEnded are two distinct methods, and each needs its own body.
     */
    void onGuidanceEnded();

    void onGuideEnded();

    void onHighwayFacilityUpdated(ArrayList<NavHighwayFacility> facilities);

    void onIconChanged(String icon);

    void onIndexChanged(int index);

    void onIntervalCleared();

    void onJsonRouteReceived(NavigationJsonData jsonData);

    void onLaneClicked(LaneDescriptor laneDescriptor);

    void onLaneGroupChanged(int index, LaneDescriptor laneDescriptor);

    void onLocationPointChanged(LatLng latLng);

    void onLocationUpdated(CoordinatePoint coordinatePoint);

    void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

    void onMapModeChanged(boolean enabled);

    void onMessageReceived(String message);

    void onMultiRouteChanged(boolean enabled);

    void onNameChanged(String name, String value);

    void onNaviStart();

    void onNaviStop();

    void onNavigationPaused();

    void onNavigationReady();

    void onNavigationResumed();

    void onNightModeChanged(boolean night);

    void onNoParkEvent(NoParkEvent noParkEvent);

    void onNodeSelected(NaviRoute route, boolean selected);

    /**
     * Overloaded by the no-argument onNotify further down; both must be implemented.
     */
    void onNotify(String message, int type);

    /**
     * Overloaded by onOffRoute(int type) further down, which also carries a type code.
     */
    void onOffRoute();

    void onOverviewChanged(boolean overview);

    void onPanelVisibilityChanged(boolean visible);

    void onParallelRoadUpdated(ParallelRoadInfo parallelRoadInfo);

    void onProgressChanged(int progress);

    void onRouteLoaded();

    void onRouteClear();

    void onRouteCompleted();

    /**
     * Overloaded by the no-argument onRouteListChanged; the two are independent callbacks.
     */
    void onRouteListChanged(List<NaviRoute> routes);

    void onRouteLocked(boolean locked);

    /**
     * Deprecated but still abstract, so every implementation must keep a body for it, as for
     * onRouteShapeChanged below.
     */
    @Deprecated
    void onRoutePointsChanged(String routeId, ArrayList<Integer> indexes, ArrayList<LatLng> points);

    @Deprecated
    void onRouteShapeChanged(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onRouteUpdated(RouteUpdate routeUpdate);

    void onRouteListChanged();

    void onNotify();

    void onRouteRefreshed();

    /**
     * The only callback here that returns a value. The int the implementation computes from the
     * RouteQuery goes back to the caller, so unlike the void events its result matters.
     */
    int onRouteIndexResolved(RouteQuery routeQuery);

    /**
     * Carries the route id, a list of RouteInfo candidates and an int index.
     */
    void onRouteCalculated(String routeId, List<RouteInfo> routes, int index);

    void onRouteFetchStart();

    void onRouteFetchEnd();

    void onRouteEventStatus(RouteEventInfo routeEventInfo, @DisPlayType.StatusType int status);

    void onRouteSegmentsChanged(String routeId, ArrayList<Integer> starts, ArrayList<Integer> ends);

    void onSegmentChanged(boolean visible, RouteSegmentInfo routeSegmentInfo);

    void onServiceAreaUpdated(ArrayList<NavHighwayFacility> facilities);

    void onSetTrafficEvent(List<Long> eventIds);

    void onReset();

    void onTrafficSectionChanged(int index, NavTrafficSection navTrafficSection);

    void onSpeedChanged(String text, int speed);

    void onSpeedInfoChanged(NavSpeedInfo navSpeedInfo);

    void onRerouteStarted();

    void onStateChanged(String state, boolean enabled);

    void onRouteStateChanged(boolean enabled, NaviRoute route);

    void onStatusChanged(int status);

    void onStreetViewShown(StreetViewOfDest streetViewOfDest);

    void onSwitchRoute();

    void onVoiceTimeline(String text, int type, long[] timeline);

    void onTiltChanged(boolean tilted);

    void onTipShown(String tip);

    void onTitleChanged(String title);

    void onRouteRemoved(long routeId);

    void onTrafficCauseChanged(TrafficCauseInfo trafficCauseInfo);

    void onTrafficInfoUpdated(String text, LaneDescriptor laneDescriptor);

    void onTrafficRangesUpdated(ArrayList<Integer> starts, ArrayList<Integer> ends);

    void onTrafficResult(NavigationTrafficResult navigationTrafficResult);

    void onTrafficSegmentsChanged(@Nullable NavTrafficSectionSegments navTrafficSectionSegments);

    void onVoiceFailed(String text);

    void onVoiceStarted();

    void onWarningShown(String warning);

    void onZoomChanged(boolean zoomIn);

    // The events the easy navigation manager (i3.NavigationEasyManager) hands on from its engine, on its handler's thread.
    void onOffRoute(int type);
    /**
     * From here on, the route-scoped events start with a routeId string naming their route;
     * onDismiss, onClear, the hide calls, onCamera and the traffic list updates carry none.
     */
    void onUpdateMapView(String routeId, AttachInfo attachInfo, SegmentInfo segmentInfo);
    void onTrafficSections(String routeId, int count, long[] sections);
    void onTextUpdate(String routeId, String text);
    void onValueUpdate(String routeId, int value);
    void onCountUpdate(String routeId, int count);
    void onDismiss();
    void onClearEvent();
    void onTurnIcon(String routeId, Drawable icon, int value);
    void onClear();
    void onShowLane(String routeId, LaneDescriptor laneDescriptor);
    /**
     * onShowLane pairs with this call, and onShowEnlargement pairs with onHideEnlargement; neither
     * hide call takes a route id.
     */
    void onHideLane(LaneDescriptor laneDescriptor);
    void onCameras(String routeId, ArrayList<CameraDescriptor> cameras);
    void onCamera(CameraDescriptor camera);
    void onCameraUpdated();
    void onShowEnlargement(String routeId, Drawable picture);
    void onHideEnlargement();
    void onArrivedDestination(NavArrivedEventBackInfo info);
    void onVoice(x9.VoiceMessage voiceMessage);
    /**
     * Both traffic updates pass two lists side by side: traffic values together with either ratio
     * values or LatLng points.
     */
    void onTrafficRatioUpdate(ArrayList<Integer> traffics, ArrayList<Integer> ratios);
    void onTrafficPointsUpdate(ArrayList<Integer> traffics, ArrayList<LatLng> points);
    void onTextEvent(String text);
    void onArrivedEventBack(String routeId, NavArrivedEventBackInfo info);
    void onComplete();
    void onNotice(String text);
    void onFlagChanged(boolean flag);
}
