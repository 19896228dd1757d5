/*
 * Declares the whole set of engine and adapter callbacks as abstract methods, on top of those
 * NavigationListener brings, so any class implementing it directly must write every one. Nearly
 * all are notifications returning void; onRouteIndexResolved alone hands a value back to its
 * caller. Several events come both as a start and stop pair and as one boolean switch, and route
 * ids come as String in some methods and as long in onRouteIdUpdated, so a listener may need to
 * handle both forms.
 */
package ba;

import android.graphics.drawable.Drawable;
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
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import guide.RouteUpdateInfo;
import x9.CameraEvent;
import naviinfo.NaviStateInfo;
import naviinfo.RouteEvent;
import x9.RouteQuery;
import parking.NoParkInfo;
import navmodel.NaviRoute;
import java.util.ArrayList;
import java.util.List;

/** The navigation engine's events (NavigationListener, the one the navigation manager i3.NavigationEasyManager tells, under another name) with the adapter's own; NaviEventAdapter answers each with nothing. */
public interface NaviCallback extends NavigationListener {
    void onRouteListChanged(List<NaviRoute> routes);

    void onNaviStart();

    void onStatusChanged(int status);

    void onEventReceived(long eventId, String message);

    void onParallelRoadUpdated(ParallelRoadInfo info);

    /**
     * Carries the order id, every finished route and an int result code; no meaning of the code
     * values is fixed here.
     */
    void onCalculateRouteFinish(String orderId, List<RouteResult> results, int code);

    /**
     * Start and end positions arrive as two separate ArrayLists, not as one list of ranges.
     */
    void onTrafficRangesUpdated(ArrayList<Integer> starts, ArrayList<Integer> ends);

    void onJsonRouteReceived(com.didi.navi.outer.json.RouteTrafficData route);

    void onCameraEvent(CameraEvent event);

    void onRouteUpdated(RouteUpdateInfo info);

    void onCameraAdded(CameraDescriptor camera);

    void onRouteSegmentsChanged(String routeId, ArrayList<Integer> starts, ArrayList<Integer> ends);

    void onNaviStop();

    /**
     * Indexes and points arrive as two separate lists for the given route id.
     */
    void onRoutePointsChanged(String routeId, ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onCameraListChanged(boolean visible, int index, List<CameraDescriptor> cameras);

    void onReset();

    /**
     * Here the route id is a long, while onRouteSegmentsChanged, onRoutePointsChanged,
     * onAttachResult and onCamerasUpdated take it as a String.
     */
    void onRouteIdUpdated(long routeId);

    void onDriverYaw(DriverYawReason reason);

    /**
     * Takes the package's AttachPoint and AttachState types, not AttachInfo.
     */
    void onAttachResult(String routeId, AttachPoint point, AttachState state);

    void onExtendDataReceived(String key, byte[] data, boolean flag);

    void onSwitchRoute();

    void onBubbleClicked(ClickBlockBubbleParam param);

    void onTrafficInfoUpdated(String text, LaneDescriptor lane);

    void onLocationUpdated(NaviLocation location);

    void onRouteEventStatus(RouteEvent event, int status);

    void onHighwayFacilitiesUpdated(ArrayList<NavHighwayFacility> facilities);

    void onRouteClear();

    void onMapModeChanged(boolean enabled);

    void onTiltChanged(boolean enabled);

    /**
     * Route first, flag second; onRouteStateChanged takes the same two types in the opposite
     * order, so the two cannot be swapped by argument position.
     */
    void onRouteSelected(NaviRoute route, boolean selected);

    void onBroadcastStarted();

    void onBroadcastEnded();

    void onNavigationStopped();

    void onNavigationPaused();

    void onGuideImageShown(String name, Drawable image, int type);

    void onNaviStateChanged(boolean active, NaviStateInfo info);

    void onNavigationResumed();

    void onIntervalCleared();

    void onNightModeChanged(boolean enabled);

    void onRecalculateStarted();

    void onLostVoices(NavLostVoicesInfo info);

    void onPanelVisibilityChanged(boolean visible);

    void onRouteLocked(boolean locked);

    void onTrafficCauseChanged(TrafficCauseInfo info);

    void onRecalculateFinished();

    /**
     * onGpsWeak and onGpsRecovered stand beside onGpsSignalChanged, which gives the same change as
     * one boolean.
     */
    void onGpsWeak();

    /**
     * Carries an order id with the arrival info; onArrivedEvent gives the same
     * NavArrivedEventBackInfo type without one.
     */
    void onDestinationArrived(String orderId, NavArrivedEventBackInfo info);

    void onGpsSignalChanged(boolean enabled);

    void onTrafficSegmentsUpdated(NavTrafficSectionSegments segments);

    void onIconUpdated(String name, Drawable icon);

    void onGpsRecovered();

    void onProgressChanged(int progress);

    void onTitleChanged(String text);

    void onVoiceMuteChanged(boolean enabled);

    void onOverviewChanged(boolean enabled);

    void onMessageReceived(String text);

    void onTipShown(String text);

    /**
     * onOffRoute and onBackToRoute are separate events beside onOffRouteChanged, which gives the
     * state as one boolean.
     */
    void onOffRoute();

    void onBackToRoute();

    void onBubbleUpdated(String text, Drawable icon);

    void onTunnelEntered();

    void onTunnelExited();

    void onTrafficShownChanged(boolean enabled);

    void onWarningShown(String text);

    void onDestinationNear();

    void onServiceAreaUpdated(ArrayList<NavHighwayFacility> facilities);

    /**
     * Muting likewise comes both as this pair with onVoiceUnmuted and as onVoiceMuteChanged.
     */
    void onVoiceMuted();

    void onCamerasUpdated(String routeId, ArrayList<CameraDescriptor> cameras);

    void onVoiceText(String text);

    void onVoiceUnmuted();

    void onErrorMessage(int code, String message);

    void onOffRouteChanged(boolean enabled);

    void onRouteCountChanged(int count);

    void onSpeedInfoUpdated(NavSpeedInfo info);

    void onRoadNameChanged(String text);

    void onArrivedEvent(NavArrivedEventBackInfo info);

    void onMapRefreshed();

    void onCamerasCleared();

    void onTrafficSectionChanged(int index, NavTrafficSection section);

    void onLocationPointChanged(LatLng point);

    void onStateChanged(String key, boolean state);

    void onTrafficResult(NavigationTrafficResult result);

    void onExploreCameraEvent(ArrayList<CameraDescriptor> cameras);

    void onNoParkEvent(NoParkInfo info);

    void onSetTrafficEvent(List<Long> eventIds);

    void onNotify(String text, int code);

    void onRouteShapeChanged(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onLaneGroupChanged(int index, LaneDescriptor lane);

    void onSpeedChanged(String text, int speed);

    void onNameChanged(String name, String value);

    void onStreetViewShown(StreetViewOfDest dest);

    /**
     * The only method here with a return value, so an implementation cannot simply do nothing: it
     * must return some int for the query.
     */
    int onRouteIndexResolved(RouteQuery query);

    /**
     * The timeline is a raw long array whose only length is the array's own.
     */
    void onVoiceTimeline(String text, int type, long[] timeline);

    void onCodeChanged(String text, int code);

    void onLaneClicked(LaneDescriptor lane);

    void onRouteStateChanged(boolean state, NaviRoute route);
}
