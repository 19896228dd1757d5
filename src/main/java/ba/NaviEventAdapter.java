/*
 * Every method ignores its arguments and keeps no state, so callbacks may arrive in any order,
 * from any thread, or with null arguments without failing here. onRouteIndexResolved is the only
 * method that returns a value. Many events come as overloads or as differently named methods with
 * identical parameter types. Java binds each call to one exact signature, so a subclass sees an
 * event only if it overrides the signature the caller uses.
 */
package ba;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

// Empty implementation of every callback; subclasses override only the events they need.
public class NaviEventAdapter implements NaviCallback {
    /**
     * The no-argument onRouteListChanged further down is a separate overload. Overriding this list
     * form does not catch calls made through that one, or the reverse.
     */
    @Override
    public void onRouteListChanged(List<NaviRoute> routes) {
    }

    @Override
    public void onNaviStart() {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onEventReceived(long eventId, String message) {
    }

    @Override
    public void onParallelRoadUpdated(ParallelRoadInfo info) {
    }

    /**
     * Carries RouteResult entries and a code, unlike onRouteCalculated, which takes RouteInfo
     * entries and an index. The two are independent methods, and both default to doing nothing.
     */
    @Override
    public void onCalculateRouteFinish(String orderId, List<RouteResult> results, int code) {
    }

    /**
     * Both lists are ignored, so null or unequal-length lists pass without error here. An override
     * that pairs starts and ends by position has to check the sizes itself.
     */
    @Override
    public void onTrafficRangesUpdated(ArrayList<Integer> starts, ArrayList<Integer> ends) {
    }

    /**
     * Overloaded with the NavigationJsonData form. The compile-time type of the argument picks the
     * method, so an override of one never receives the other's data.
     */
    @Override
    public void onJsonRouteReceived(com.didi.navi.outer.json.RouteTrafficData route) {
    }

    @Override
    public void onCameraEvent(CameraEvent event) {
    }

    /**
     * Separate from the onRouteUpdated overload taking aa.RouteUpdate. A subclass that wants both
     * kinds of update must override both signatures.
     */
    @Override
    public void onRouteUpdated(RouteUpdateInfo info) {
    }

    /**
     * Takes the same parameter type as onCamera, yet is a distinct method, and neither forwards to
     * the other.
     */
    @Override
    public void onCameraAdded(CameraDescriptor camera) {
    }

    @Override
    public void onRouteSegmentsChanged(String routeId, ArrayList<Integer> starts, ArrayList<Integer> ends) {
    }

    @Override
    public void onNaviStop() {
    }

    @Override
    public void onRoutePointsChanged(String routeId, ArrayList<Integer> indexes, ArrayList<LatLng> points) {
    }

    /**
     * The flag, index and list are not read, so an out-of-range index or an empty list raises
     * nothing in the default.
     */
    @Override
    public void onCameraListChanged(boolean visible, int index, List<CameraDescriptor> cameras) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onRouteIdUpdated(long routeId) {
    }

    @Override
    public void onDriverYaw(DriverYawReason reason) {
    }

    /**
     * This form takes AttachPoint and AttachState. The overload taking AttachResult and
     * RoutePositionInfo is a separate method with its own empty body.
     */
    @Override
    public void onAttachResult(String routeId, AttachPoint point, AttachState state) {
    }

    @Override
    public void onExtendDataReceived(String key, byte[] data, boolean flag) {
    }

    @Override
    public void onSwitchRoute() {
    }

    @Override
    public void onBubbleClicked(@NonNull ClickBlockBubbleParam param) {
    }

    @Override
    public void onTrafficInfoUpdated(String text, LaneDescriptor lane) {
    }

    /**
     * Takes NaviLocation. The CoordinatePoint overload below is resolved separately by argument
     * type.
     */
    @Override
    public void onLocationUpdated(NaviLocation location) {
    }

    /**
     * The x9.RouteEventInfo overload shares this name and the int status but is a different
     * method.
     */
    @Override
    public void onRouteEventStatus(RouteEvent event, int status) {
    }

    /**
     * onServiceAreaUpdated and onHighwayFacilityUpdated take the same
     * ArrayList<NavHighwayFacility>. Overriding one of the three leaves the other two empty.
     */
    @Override
    public void onHighwayFacilitiesUpdated(ArrayList<NavHighwayFacility> facilities) {
    }

    @Override
    public void onRouteClear() {
    }

    @Override
    public void onMapModeChanged(boolean enabled) {
    }

    @Override
    public void onTiltChanged(boolean enabled) {
    }

    @Override
    public void onRouteSelected(NaviRoute route, boolean selected) {
    }

    @Override
    public void onBroadcastStarted() {
    }

    @Override
    public void onBroadcastEnded() {
    }

    @Override
    public void onNavigationStopped() {
    }

    @Override
    public void onNavigationPaused() {
    }

    @Override
    public void onGuideImageShown(String name, Drawable image, int type) {
    }

    @Override
    public void onNaviStateChanged(boolean active, NaviStateInfo info) {
    }

    @Override
    public void onNavigationResumed() {
    }

    @Override
    public void onIntervalCleared() {
    }

    @Override
    public void onNightModeChanged(boolean enabled) {
    }

    @Override
    public void onRecalculateStarted() {
    }

    @Override
    public void onLostVoices(NavLostVoicesInfo info) {
    }

    @Override
    public void onPanelVisibilityChanged(boolean visible) {
    }

    @Override
    public void onRouteLocked(boolean locked) {
    }

    @Override
    public void onTrafficCauseChanged(TrafficCauseInfo info) {
    }

    @Override
    public void onRecalculateFinished() {
    }

    @Override
    public void onGpsWeak() {
    }

    @Override
    public void onDestinationArrived(String orderId, NavArrivedEventBackInfo info) {
    }

    @Override
    public void onGpsSignalChanged(boolean enabled) {
    }

    @Override
    public void onTrafficSegmentsUpdated(@Nullable NavTrafficSectionSegments segments) {
    }

    @Override
    public void onIconUpdated(String name, Drawable icon) {
    }

    @Override
    public void onGpsRecovered() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onTitleChanged(String text) {
    }

    @Override
    public void onVoiceMuteChanged(boolean enabled) {
    }

    @Override
    public void onOverviewChanged(boolean enabled) {
    }

    @Override
    public void onMessageReceived(String text) {
    }

    @Override
    public void onTipShown(String text) {
    }

    /**
     * Distinct from onOffRoute(int) and from onOffRouteChanged(boolean), so each needs its own
     * override.
     */
    @Override
    public void onOffRoute() {
    }

    @Override
    public void onBackToRoute() {
    }

    /**
     * Either argument may be null under the annotations, for example text with no icon, so an
     * override must test each one separately.
     */
    @Override
    public void onBubbleUpdated(@Nullable String text, @Nullable Drawable icon) {
    }

    @Override
    public void onTunnelEntered() {
    }

    @Override
    public void onTunnelExited() {
    }

    @Override
    public void onTrafficShownChanged(boolean enabled) {
    }

    @Override
    public void onWarningShown(String text) {
    }

    @Override
    public void onDestinationNear() {
    }

    @Override
    public void onServiceAreaUpdated(ArrayList<NavHighwayFacility> facilities) {
    }

    @Override
    public void onVoiceMuted() {
    }

    /**
     * onCameraListUpdated and onCameras share this exact parameter list of a route id and a camera
     * list. Which of the three fires depends only on the caller.
     */
    @Override
    public void onCamerasUpdated(String routeId, ArrayList<CameraDescriptor> cameras) {
    }

    @Override
    public void onVoiceText(String text) {
    }

    @Override
    public void onVoiceUnmuted() {
    }

    @Override
    public void onErrorMessage(int code, String message) {
    }

    @Override
    public void onOffRouteChanged(boolean enabled) {
    }

    @Override
    public void onRouteCountChanged(int count) {
    }

    @Override
    public void onSpeedInfoUpdated(NavSpeedInfo info) {
    }

    @Override
    public void onRoadNameChanged(String text) {
    }

    @Override
    public void onArrivedEvent(NavArrivedEventBackInfo info) {
    }

    @Override
    public void onMapRefreshed() {
    }

    @Override
    public void onCamerasCleared() {
    }

    @Override
    public void onTrafficSectionChanged(int index, NavTrafficSection section) {
    }

    @Override
    public void onLocationPointChanged(LatLng point) {
    }

    @Override
    public void onStateChanged(String key, boolean state) {
    }

    @Override
    public void onTrafficResult(NavigationTrafficResult result) {
    }

    @Override
    public void onExploreCameraEvent(ArrayList<CameraDescriptor> cameras) {
    }

    /**
     * The f3.NoParkEvent overload below is a separate callback with the same name.
     */
    @Override
    public void onNoParkEvent(NoParkInfo info) {
    }

    @Override
    public void onSetTrafficEvent(List<Long> eventIds) {
    }

    /**
     * Overloaded by the no-argument onNotify. The text and code here are ignored.
     */
    @Override
    public void onNotify(String text, int code) {
    }

    @Override
    public void onRouteShapeChanged(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
    }

    @Override
    public void onLaneGroupChanged(int index, LaneDescriptor lane) {
    }

    @Override
    public void onSpeedChanged(String text, int speed) {
    }

    @Override
    public void onNameChanged(String name, String value) {
    }

    @Override
    public void onStreetViewShown(StreetViewOfDest dest) {
    }

    /**
     * Returns 0 for every query, null included, since the argument is never read. An override must
     * return its own value wherever callers act on the result.
     */
    @Override
    public int onRouteIndexResolved(RouteQuery query) {
        return 0;
    }

    /**
     * The timeline array is not touched, so a null or empty array is harmless here. Overrides
     * should treat its length as unchecked.
     */
    @Override
    public void onVoiceTimeline(String text, int type, long[] timeline) {
    }

    @Override
    public void onCodeChanged(String text, int code) {
    }

    @Override
    public void onLaneClicked(LaneDescriptor lane) {
    }

    @Override
    public void onRouteStateChanged(boolean state, NaviRoute route) {
    }

    // The events NavigationListener names besides those above (the navigation manager's among them), answered with nothing too.
    @Override public void onArrivedAtPoint(String pointId, NavArrivedEventBackInfo navArrivedEventBackInfo) { }
    /**
     * Takes the same parameter as onArrivedEvent and is close to onDestinationArrived, which adds
     * an order id. The three are independent methods.
     */
    @Override public void onArrivedDestination(NavArrivedEventBackInfo info) { }
    @Override public void onArrivedEventBack(String routeId, NavArrivedEventBackInfo info) { }
    /**
     * Three-argument overload of onAttachResult, separate from the AttachPoint and AttachState
     * form.
     */
    @Override public void onAttachResult(String routeId, AttachResult attachResult, RoutePositionInfo routePositionInfo) { }
    @Override public void onAutoZoomChanged(boolean enabled) { }
    @Override public void onBubbleAdded(String id, Drawable drawable, int type) { }
    @Override public void onBubbleChanged(String id, Drawable drawable) { }
    @Override public void onCamera(CameraDescriptor camera) { }
    @Override public void onCameraListUpdated(String routeId, ArrayList<CameraDescriptor> cameras) { }
    @Override public void onCameraUpdated() { }
    @Override public void onCameras(String routeId, ArrayList<CameraDescriptor> cameras) { }
    @Override public void onClear() { }
    @Override public void onClearEvent() { }
    @Override public void onComplete() { }
    @Override public void onCountUpdate(String routeId, int count) { }
    @Override public void onDismiss() { }
    @Override public void onErrorOccurred(int code, String message) { }
    @Override public void onFacilityCleared() { }
    @Override public void onFlagChanged(boolean flag) { }
    @Override public void onFullScreenChanged(boolean fullScreen) { }
    @Override public void onGuidanceEnded() { }
    @Override public void onGuideEnded() { }
    @Override public void onHideEnlargement() { }
    @Override public void onHideLane(LaneDescriptor laneDescriptor) { }
    @Override public void onHighwayFacilityUpdated(ArrayList<NavHighwayFacility> facilities) { }
    @Override public void onIconChanged(String icon) { }
    @Override public void onIndexChanged(int index) { }
    /**
     * Takes NavigationJsonData instead of RouteTrafficData. Overriding only the other form leaves
     * this one empty.
     */
    @Override public void onJsonRouteReceived(com.didi.navi.outer.json.NavigationJsonData jsonData) { }
    /**
     * The CoordinatePoint form of onLocationUpdated, chosen when the caller passes that type
     * rather than NaviLocation.
     */
    @Override public void onLocationUpdated(CoordinatePoint coordinatePoint) { }
    @Override public void onMultiRouteChanged(boolean enabled) { }
    @Override public void onNavigationReady() { }
    @Override public void onNoParkEvent(f3.NoParkEvent noParkEvent) { }
    @Override public void onNodeSelected(NaviRoute route, boolean selected) { }
    @Override public void onNotice(String text) { }
    /**
     * The no-argument onNotify, independent of the form that takes text and a code.
     */
    @Override public void onNotify() { }
    /**
     * Takes an int, unlike the no-argument onOffRoute, and neither calls the other.
     */
    @Override public void onOffRoute(int type) { }
    @Override public void onRerouteStarted() { }
    @Override public void onRouteCalculated(String routeId, List<RouteInfo> routes, int index) { }
    @Override public void onRouteCompleted() { }
    @Override public void onRouteEventStatus(x9.RouteEventInfo routeEventInfo, int status) { }
    @Override public void onRouteFetchEnd() { }
    @Override public void onRouteFetchStart() { }
    /**
     * The no-argument form of onRouteListChanged, which carries no routes.
     */
    @Override public void onRouteListChanged() { }
    @Override public void onRouteLoaded() { }
    @Override public void onRouteRefreshed() { }
    @Override public void onRouteRemoved(long routeId) { }
    /**
     * Takes aa.RouteUpdate rather than RouteUpdateInfo.
     */
    @Override public void onRouteUpdated(aa.RouteUpdate routeUpdate) { }
    @Override public void onSegmentChanged(boolean visible, x9.RouteSegmentInfo routeSegmentInfo) { }
    @Override public void onShowEnlargement(String routeId, Drawable picture) { }
    @Override public void onShowLane(String routeId, LaneDescriptor laneDescriptor) { }
    /**
     * Takes the same NavSpeedInfo type as onSpeedInfoUpdated but is a separate method.
     */
    @Override public void onSpeedInfoChanged(NavSpeedInfo navSpeedInfo) { }
    @Override public void onTextEvent(String text) { }
    @Override public void onTextUpdate(String routeId, String text) { }
    @Override public void onTrafficPointsUpdate(ArrayList<Integer> traffics, ArrayList<LatLng> points) { }
    @Override public void onTrafficRatioUpdate(ArrayList<Integer> traffics, ArrayList<Integer> ratios) { }
    /**
     * The count and the sections array are not compared, so a count that differs from
     * sections.length raises nothing here.
     */
    @Override public void onTrafficSections(String routeId, int count, long[] sections) { }
    @Override public void onTrafficSegmentsChanged(NavTrafficSectionSegments navTrafficSectionSegments) { }
    @Override public void onTurnIcon(String routeId, Drawable icon, int value) { }
    @Override public void onUpdateMapView(String routeId, AttachInfo attachInfo, SegmentInfo segmentInfo) { }
    @Override public void onValueUpdate(String routeId, int value) { }
    @Override public void onVoice(x9.VoiceMessage voiceMessage) { }
    @Override public void onVoiceFailed(String text) { }
    @Override public void onVoiceStarted() { }
    /**
     * The class is not abstract, so any method added to the interface needs a body here too, or
     * the class stops compiling.
     */
    @Override public void onZoomChanged(boolean zoomIn) { }
}
