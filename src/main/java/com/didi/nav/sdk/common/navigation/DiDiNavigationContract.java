/*
 * Declares the contract between a navigation presenter and the views it works with.
 * NavigationPresenter is the controller side: it starts, pauses and stops guidance, answers route,
 * ETA, traffic-event and map queries, and takes every nested listener through a matching set
 * method, so the presenter implementation is the side that calls them back. NavigationView, typed
 * through BaseView on that presenter, is the display side, with its own init, show/hide and
 * lifecycle methods. TouchToCloseStatus values travel into the presenter through setTouchStatus.
 * WindowCallbacks lets outside windows report and dismiss their dialogs, and the bare
 * Presenter/View pair declares a second, separately bound view surface.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import o5.CompletionListener;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapStateListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionBar;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import congestion.CongestionInfo;
import mvp.BaseView;
import ba.CameraDescriptor;
import ba.LaneDescriptor;
import routedata.RouteItem;
import routedata.RouteRequest;
import ba.VoiceBroadcast;
import routeview.RouteBubble;
import routeview.RouteBuilder;
import routeview.RouteDetail;
import routeview.RouteInfo;
import routeview.RouteLine;
import routeview.RouteMarker;
import routeview.RouteTag;
import trafficbubble.TrafficEventBubble;
import voiceassist.VoiceAssistCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 导航组件对外的接口定义
 */

public interface DiDiNavigationContract {

    /**
     * Dialog kind codes 1 to 4 live at the top level so presenter and view code share one
     * numbering; as plain ints nothing stops an out-of-range value, so a new kind needs a fresh
     * distinct number.
     */
    int NAV_DIALOG_ONE_KEY_REPORT = 0x01;
    int NAV_DIALOG_QUICK_SETTINGS = 0x02;
    int NAV_DIALOG_TRAFFIC_EVENT = 0x03;
    int NAV_DIALOG_MODIFY_DEST = 0x04;

    /**
     * Controller side of the contract. The default methods let an implementation skip features it
     * does not support, and every nested listener or supplier interface below has exactly one set
     * method here that hands it to the presenter.
     */
    interface NavigationPresenter {

        /**
         * Status codes 1 to 4 form one numbering; the fourth has no comment of its own but must
         * stay distinct from the first three.
         */
        int NAV_STATUS_RETRY_FOR_CLICK = 0x01; // 重试
        int NAV_STATUS_UPDATING = 0x02; // 地图更新中
        int NAV_STATUS_NO_DATA = 0x03; // 无路况数据
        int NAV_STATUS_NO_ENTER_FULL = 0x04;

        /**
         * View type codes reuse the values 1 to 3 that the status codes above also use, so a
         * single int cannot be read against both sets; callers must know which kind they hold.
         */
        int NAV_VIEW_TYPE_LIGHT = 0x01;
        int NAV_VIEW_TYPE_FULL_PORTRAIT = 0x02;
        int NAV_VIEW_TYPE_FULL_LANDSCAPE = 0x03;

        /**
         * Being a String rather than an int, this code must be compared with equals, since == only
         * tests reference identity.
         */
        String NAV_ERROR_CODE_BACKUP_APLUS = "999";

        /**
         * Default returns -1, below any non-negative state code, so an implementation that does
         * not track state reports this sentinel rather than a real state.
         */
        default int getCurrentState() {
            return -1;
        }

        /**
         * No-op unless overridden; onBackPressed further down is a separate abstract method, and
         * this contract does not make either delegate to the other.
         */
        default void onBack() {
        }

        /**
         * The long time value is dropped by default, so time updates have no effect on
         * implementations that do not override this.
         */
        default void onTimeChanged(long time) {
        }

        /**
         * Returns the literal 3 unless overridden; callers get that value from any implementation
         * that does not report its own type.
         */
        default int getNaviType() {
            return 3;
        }

        /**
         * Ignored by default; this is distinct from BubbleListener.onBubbleClick, which is a
         * callback the presenter sends out rather than an input it receives.
         */
        default void onTrafficBubbleClick(TrafficEventBubble bubble) {
        }

        /**
         * The flag is discarded by default, so turning refresh on or off does nothing unless the
         * implementation overrides this.
         */
        default void setRefreshable(boolean refreshable) {
        }

        /**
         * Default drops the flag; NavigationView declares the same setter as abstract, so a view
         * must handle it even when the presenter ignores it.
         */
        default void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedAnim) {
        }

        /**
         * Default returns null, so callers must null-check before reading speed; SpeedListener is
         * the push path for the same NavSpeedInfo type.
         */
        default NavSpeedInfo getSpeedInfo() {
            return null;
        }

        /**
         * Takes an ArrivedListener; setArrivedCallback further down registers a different
         * interface, ArrivedCallback, which also reports whether the arrival was at a pass point,
         * so the two are set independently.
         */
        void setArrivedListener(ArrivedListener listener);

        /**
         * The supplier is pulled on demand: the presenter calls RouteSupplier.getRoutes to get map
         * elements instead of being pushed a fixed list.
         */
        void setRouteSupplier(RouteSupplier supplier);

        boolean isDestinationReached();

        void setLightMode(boolean isLightMode);

        void setDriverMode(boolean isDriverMode);

        /**
         * The contract declares no required order among startNavigation, pauseNavigation and
         * stopNavigation; isRunning is the query for the resulting state.
         */
        void startNavigation();

        void setProgressProvider(ProgressProvider provider);

        void stopNavigation();

        void setMapMode(int mode);

        void setLevel(int level);

        void setTrafficBubble(boolean show);

        void setRouteTextListener(RouteTextListener listener);

        boolean isRunning();

        void pauseNavigation();

        boolean isRouteLoaded();

        void notifyRouteChanged();

        void setRouteName(String name);

        void setRouteItemListener(RouteItemListener listener);

        void setMaskVisible(boolean isVisible);

        boolean isRouteAvailable(String routeId);

        void setCloseClickListener(android.view.View.OnClickListener listener);

        /**
         * Binds the given NavigationView inside the container; isViewAttached and getView are the
         * matching queries for this binding.
         */
        void attachView(ViewGroup container, NavigationView view);

        void setTrafficTextVisible(boolean visible);

        void setSpeedListener(SpeedListener listener);

        void setPanelListener(PanelListener listener);

        void refreshMap();

        void setStateListener(StateListener listener);

        /**
         * Padding arguments run top, right, bottom, left, unlike setOffsets and setMargins, which
         * take left, top, right, bottom; mixing the orders up shifts the framed area.
         */
        void zoomToBounds(List<DidiMap.ViewBounds> bounds, int top, int right, int bottom, int left, int vertical);

        void setMapLevel(int level);

        RouteDetail getRouteDetail(String routeId);

        void setRouteChangeListener(RouteChangeListener listener);

        void setHeadIcon(int res);

        void setShowNavBar(boolean visible);

        void setGuideText(String text);

        void setDarkMode(boolean isDarkMode);

        String getRouteText();

        void setViewListener(ViewListener listener);

        void setNaviIcon(int res);

        void hidePanel();

        boolean isViewAttached();

        void setToggleListener(ToggleListener listener);

        void setNavigationEventListener(NavigationEventListener listener);

        void setNightMode(boolean isLightMode);

        void clearEvents();

        void setRouteLineListener(RouteLineListener listener);

        /**
         * Three setters take a ViewMode: this one with an animation flag, setCurrentViewMode and
         * switchViewMode; getViewMode reads the current value back.
         */
        void setViewMode(NavigationAdapter.ViewMode type, boolean isAnimator);

        void setTrafficTextListener(TrafficTextListener listener);

        String getStyleName();

        void setVisibilityListener(VisibilityListener listener);

        void updateView();

        void setHighlightEnabled(boolean enabled);

        void setRefreshListener(RefreshListener listener);

        /**
         * Order here is left, top, right, bottom, the same as setMargins below but not the zoom
         * methods.
         */
        void setOffsets(int left, int top, int right, int bottom);

        void setMargins(int left, int top, int right, int bottom);

        /**
         * Returns a boolean result; its CompletionListener, WakeScene and trailing flag parameters
         * are the same ones NavigationView.showWakeScene takes alongside a VoiceAssistCallback.
         */
        boolean startWakeScene(String text, boolean isRefreshList, CompletionListener completionListener,
                               WakeScene scene, boolean flag);

        void setMuteEnabled(boolean enabled);

        /**
         * Same top, right, bottom, left padding order as zoomToBounds.
         */
        void zoomToBoundsWithOffset(List<DidiMap.ViewBounds> bounds, int top, int right, int bottom, int left,
                                    int vertical);

        void resetState();

        /**
         * Frames map elements instead of bounds, with the same top, right, bottom, left padding
         * order.
         */
        void zoomToElements(List<MapElement> elements, int top, int right, int bottom, int left);

        void setRouteTitle(RouteItem item, String title);

        /**
         * Registers the ArrivedCallback, kept apart from the ArrivedListener set through
         * setArrivedListener.
         */
        void setArrivedCallback(ArrivedCallback callback);

        void setSpeakText(String text);

        boolean isRouteSelected(RouteItem item);

        void showRoute();

        boolean isMuted();

        void setSlapVoiceTips(String tips);

        void setSwitchOpen(boolean open);

        RouteSearcher getRouteSearcher();

        void setCompassEnabled(boolean enabled);

        /**
         * Returns a boolean outcome for the switch, so callers can tell whether a better route was
         * taken.
         */
        boolean changeBetterRoute();

        /**
         * The result arrives through the SearchRouteCallback, not a return value, so callers must
         * wait for the callback.
         */
        void changeDestination(NaviPoi poi, RouteRequest.SearchRouteCallback callback);

        void setNaviTip(boolean isFold, String dynamic);

        void setTrafficLevel(int level);

        /**
         * Takes the complete list of node descriptors in one call, not a single added or removed
         * point.
         */
        void doPassPointChangedRequest(List<NavigationNodeDescriptor> dest);

        void setBubbleVisible(boolean isVisible);

        boolean isBubbleVisible();

        boolean isSpeaking();

        boolean isIndexValid(int index);

        void forcePassNext();

        void setVisible(boolean visible);

        boolean isGuidanceActive();

        void setDestinationName(String name);

        List<Integer> getAvoidCircleParams();

        float getDrivedDistance();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        String getLinkId();

        LatLng getMatchedPoint();

        List<Long> getOptionalNavRouteIds();

        String getOrderId();

        int getOrderStage();

        RouteRequest.TrafficInfo getTrafficInfo();

        NavigationView getView();

        /**
         * The boolean argument tells the implementation whether the refresh came from the SDK
         * side; the boolean result is the reroute decision.
         */
        boolean checkReroute(boolean isSDKRouteRefresh);

        boolean isCancelable();

        void setRouteTip(String dynamic, boolean fold);

        /**
         * Addresses a map line by a long id, as selectMapLine also does.
         */
        void highLightAvoidJamMapLine(long mapItemId);

        String getAddressText();

        boolean isOverspeed();

        boolean isCameraVisible(int position);

        void clearOverlay();

        void hideRoute();

        boolean hasEvent(int road);

        void setBubbleClickable(boolean canBubbleClicked);

        void clearSlapTips();

        void setSlap(boolean slap);

        void setOpenVoice(boolean openVoice);

        void setGuideException(boolean isGuideException);

        String getSpeedLimitText();

        void setSpeedLimit(int speedLimit);

        void setNaviInfo(boolean enabled, int value, String text);

        void clearMapElements();

        boolean isSlap();

        boolean isOnline();

        void showMap();

        int getLaneCount();

        void release();

        String getNaviTipText();

        int getDistanceToNext();

        void setOnZoomAll();

        boolean isLandscape();

        void dismissDialogs();

        /**
         * Traffic events are keyed by a long id here and in getCongestionInfo, while
         * hasTrafficEvent takes a String id, so callers may need to convert between the two.
         */
        List<TrafficEventRoutePoint> getTrafficEventPoints(long eventId);

        void setMapPrecises(boolean isMapType);

        int getRouteCount();

        /**
         * Receives one of the four TouchToCloseStatus values produced by the touch-to-close
         * gesture.
         */
        void setTouchStatus(TouchToCloseStatus status);

        void setTipText(String text);

        void setBottomBar(boolean bottom);

        boolean isDriverDistanceInfoValid();

        void resetView();

        void setModuleVisible(int module);

        void setAutoZoom(boolean autoZoom);

        void onViewReady();

        TrafficCauseInfo getTrafficCauseInfo();

        int getRouteIndex(int index);

        void setDriverRoutes(List<DriverRouteParamReq.RouteParam> params);

        void setSettingClickListener(android.view.View.OnClickListener listener);

        void hideView();

        void setNaviMissionListener(NaviMissionListener listener);

        boolean isMapInteractive();

        void resetCamera();

        void setTrafficTip(boolean show, String text);

        void setFullMode(boolean full);

        void naviMissionDialogDisMiss();

        /**
         * Dialogs are identified by long ids here and in notifyTrafficDialogShow,
         * setAccidentDialogState and setTrafficDialogState, separate from the small int dialog
         * kinds at the top of the contract.
         */
        void naviMissionDialogShow(long dialogId);

        void notifyTrafficDialogShow(long dialogId, boolean isShowing);

        void refresh();

        void onBackPressed();

        void setNotice(String text);

        void refreshTrafficEvents();

        void setLangType(int langType);

        void setLaneVisible(boolean laneVisible);

        boolean isAnimating();

        void setCameraVisible(boolean visible);

        void setRootView(ViewGroup rootView);

        void setTouchEnabled(boolean enabled);

        String getRouteLabel();

        int getBkColor();

        /**
         * Two overloads: this one takes only an int reason, the other adds an EventIconInfo.
         */
        void refreshRoute(int reason);

        void refreshRoute(int reason, RouteRequest.EventIconInfo eventIconInfo);

        void rejectChargeRoute();

        void setRouteBarVisible(boolean visible);

        boolean isCalculating();

        int getRouteStyle(int id);

        void selectMapLine(long index);

        void sendActionToNG(int status);

        /**
         * The isForceShow flag is passed with the dialog id, matching setTrafficDialogState.
         */
        void setAccidentDialogState(long dialogId, boolean isForceShow);

        void setAutoSetNaviMode(boolean autoSetNaviMode);

        void setCalculateRouteCallback(RouteRequest.CalculateRouteCallback callback);

        void setCurRoadNameVisible(boolean visible);

        void setDestinationPosition(LatLng position);

        void setDynamicRouteListener(DynamicRouteListener listener);

        void setDynamicRouteState(boolean state);

        void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean containAvoidOverlay);

        void setGuideInfo(NaviPoi guideInfo, String lastRoadName);

        void setGuidelineDest(LatLng point);

        void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

        void setKeepTrafficEvent(boolean isKeepEvents);

        void setLandScapeView(boolean landScape);

        void setMp3PkgDirName(String filePath);

        void setNGVoicePlayMode(int mode);

        void setNaviScene(int scene);

        void setNavigationClickListener(NavigationView.ClickListener listener);

        void setNeedIncreasePlayPriority(boolean needIncrease);

        void setOnOrderTravel(boolean isOnOrderTravel);

        void setOrderId(String orderId);

        void setPassPointNavMode(int navMode);

        void setRealDayNight(boolean realDayNight);

        /**
         * 设置路线策略
         *
         * @param rejectCharge  是否拒绝收费
         * @param rejectCongest 是否拒绝拥堵
         * @param rejectExpress 是否拒绝高速
         * @param rejectRoads   是否拒绝快路
         * @param eco           节能优先
         * @param noselect      默认智能选路
         */
        void setRouteStrategy(boolean rejectCharge, boolean rejectCongest, boolean rejectExpress,
                              boolean rejectRoads, boolean eco, boolean noselect);

        void setSpecialLightMode(boolean isLightMode);

        void setTrafficDialogState(long dialogId, boolean isForceShow);

        /**
         * Takes a distance, two screen points and an angle in one call, so all four must be known
         * together.
         */
        void setTrafficGuideBarn(double distance, PointF point, PointF point1, double angle);

        void setTrafficGuideIconState(boolean isShow);

        void setBubbleListener(BubbleListener listener);

        void setDestinationPoi(NaviPoi poi);

        boolean hasTrafficEvent(String id);

        void setMapContainer(ViewGroup container);

        void setMapStateListener(MapStateListener listener);

        /**
         * Sets the mode without the animation flag that setViewMode takes.
         */
        void setCurrentViewMode(NavigationAdapter.ViewMode viewMode);

        void setParallelRoadSideEnabled(boolean enabled);

        boolean isDriverMode();

        void setTrafficBarVisible(boolean visible);

        /**
         * Looks up congestion by the same long event id used by getTrafficEventPoints.
         */
        CongestionInfo getCongestionInfo(long eventId);

        boolean isLightMode();

        boolean isShowing();

        boolean predictCamera();

        void onLocationChanged(DIDILocation location);

        void setSnapshotPadding(int padding);

        void switchViewMode(NavigationAdapter.ViewMode viewMode);

        void resetTrafficDialog();

        void setNavTitle(String title);

        void setTouchToCloseListener(NavTouchToCloseView.TouchToCloseListener listener);

        NavigationAdapter.ViewMode getViewMode();

        /**
         * The shorter overload takes only elements, points and one padding; the longer one also
         * takes bounds plus top, right, bottom, left padding, in the same order as zoomToBounds.
         */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding);

        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding,
                             List<DidiMap.ViewBounds> bounds, int top, int right, int bottom, int left);

        /**
         * Pushes traffic text as a single string; it is registered through setTrafficTextListener.
         */
        interface TrafficTextListener {
            void onTrafficText(String text);
        }

        /**
         * Reports a bubble being shown, with a selected flag, as well as clicks, visibility
         * changes and traffic dialog events carrying the clicked bubble parameters.
         */
        interface BubbleListener {
            void onBubbleShown(TrafficEventBubble bubble, boolean selected);

            void onBubbleClick(TrafficEventBubble bubble);

            void onBubbleVisible(boolean visible);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param);
        }

        interface RouteItemListener {
            void onRouteItemChanged(RouteItem item);
        }

        /**
         * Pull-style source: the presenter asks it for the current route elements when it needs
         * them.
         */
        interface RouteSupplier {
            List<MapElement> getRoutes();
        }

        /**
         * Carries voice broadcasts, lost-voice reports, key/text events and an end-of-events
         * signal to whoever registers it.
         */
        interface NavigationEventListener {

            void onVoiceBroadcast(VoiceBroadcast broadcast);

            void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

            void onTextEvent(String key, String text);

            void onEventEnded();
        }

        /**
         * Reports speaking state changes and progress changes that carry a camera selection flag
         * and index.
         */
        interface StateListener {
            void onStateChanged(boolean speaking);

            void onProgressChanged(boolean hasSelectedCamera, int cameraIndex);
        }

        interface RouteTextListener {
            void onRouteText(RouteItem item, String text);

            void onRouteTextChanged(String text);
        }

        /**
         * Three arrival hooks: a bare arrival, a confirmation, and an arrival that carries text
         * and NavArrivedEventBackInfo.
         */
        interface ArrivedListener {
            void onArrived();

            void onArrivalConfirmed();

            void onArrivedWithInfo(String text, NavArrivedEventBackInfo info);
        }

        interface VisibilityListener {
            void onVisibilityChanged(boolean visible);
        }

        /**
         * Polled for an int progress value instead of being pushed one.
         */
        interface ProgressProvider {
            int getProgress();
        }

        interface RefreshListener {
            void onRefresh();
        }

        interface SpeedListener {
            // 车的速度变化
            void onSpeedChanged(NavSpeedInfo speedInfo);
        }

        /**
         * Receives the count before and after, for example 3 then 2 when one route is removed.
         */
        interface RouteChangeListener {
            void onRouteChanged(int oldSize, int newSize);
        }

        interface ToggleListener {
            void onToggle(boolean toLarge);
        }

        /**
         * Mixes queries the presenter asks (isExpanded, isLocked, isAnimating, canShow, canHide)
         * with notifications it sends (onShow, onHide, onDismiss), so an implementer must both
         * answer and react.
         */
        interface PanelListener {

            boolean isExpanded();

            boolean isLocked();

            boolean isAnimating();

            boolean canShow();

            void onDismiss();

            boolean canHide();

            void onShow();

            void onHide();
        }

        /**
         * Like PanelListener, combines a readiness notice with queries about full-screen, bottom
         * and top visibility.
         */
        interface ViewListener {
            void onViewReady();

            boolean isFullScreen();

            boolean isBottomVisible();

            boolean isTopVisible();
        }

        /**
         * onRouteLineReset has an empty default body, so an implementer only has to supply the
         * line and text callbacks.
         */
        interface RouteLineListener {
            default void onRouteLineReset() {
            }

            void onRouteLine(RouteLine line);

            void onRouteLineText(String desc);
        }

        /**
         * The boolean tells a pass-point arrival apart from others; onArrivalCleared and
         * onArrivalDone follow with no arguments.
         */
        interface ArrivedCallback {
            void onArrivedEvent(NavArrivedEventBackInfo arrivedInfo, boolean isPassPoint);

            void onArrivalCleared();

            void onArrivalDone();
        }
    }

    /**
     * The release of the gesture is split into ACTION_UP_CANCEL and ACTION_UP_EXECUTE, and
     * ACTION_CANCEL is a separate state, so handlers must treat all three endings distinctly.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN,
        ACTION_UP_CANCEL,
        ACTION_UP_EXECUTE,
        ACTION_CANCEL
    }

    /**
     * Display side of the contract, typed through BaseView on NavigationPresenter; the presenter's
     * attachView and getView refer to this type.
     */
    interface NavigationView extends BaseView<NavigationPresenter> {

        /**
         * Zoom-all is 1 and zoom-back is 2, declared in reverse numeric order.
         */
        int NAV_ZOOM_BACK = 0x02;
        int NAV_ZOOM_ALL = 0x01;

        /**
         * Main and side road codes, 1 and 2.
         */
        int NAV_MAIN_ROAD = 0x01;
        int NAV_SIDE_ROAD = 0x02;

        int NAV_BRIDGE_UP = 0x1;
        int NAV_BRIDGE_DOWN = 0x2;
        int NAV_ROAD_LOAD = 0x3;
        int NAV_BRIDGE_LOAD = 0x3;

        /**
         * The defaults from here to onMapReady are no-ops or fixed values, so these features are
         * optional for view implementations.
         */
        default void setDiDiNaviLabel(String label) {
        }

        default void setSnapshot(Bitmap icon, String engine, String resPath) {
        }

        default void setLaneInfo(boolean show, LaneDescriptor laneInfo) {
        }

        /**
         * Returns 0 by default regardless of what setOrientation was given, so an implementation
         * that stores orientation must override both.
         */
        default int getOrientation() {
            return 0;
        }

        /**
         * Updates a single lane entry by index, as against setLaneInfo, which shows or hides a
         * whole descriptor; both are no-ops by default.
         */
        default void updateLaneInfo(int index, LaneDescriptor laneInfo, String text) {
        }

        default void onMapReady() {
        }

        void showOverview();

        int getMode();

        void onResume();

        void setMainText(String text);

        void setIconRes(int resId);

        void onStop();

        boolean isShowingMap();

        void setSlideMode(int mode);

        void onPause();

        void setLoadingVisible(boolean isLoading);

        void hideNavigation();

        void onDismissView();

        void setHeaderText(String content, String title);

        /**
         * One of four init entry points with a container first (initView, initNavigation,
         * initDynamic, initRoute); all except initDynamic also take an isStartDriving flag.
         */
        void initView(ViewGroup container, boolean isStartDriving, int followType, String firstOrderId, String driverName,
                      long carId, String startTime, String endTime, boolean isNewFollowOrder);

        /**
         * Its listener, scene and flag parameters match NavigationPresenter.startWakeScene, plus a
         * VoiceAssistCallback the presenter version lacks.
         */
        void showWakeScene(boolean show, String text, VoiceAssistCallback callback, boolean isRefreshList,
                           CompletionListener completionListener, WakeScene scene, boolean flag);

        void setLabel(String content, int type);

        int getState();

        /**
         * Takes routeview.RouteInfo; the separate View interface below takes navguide.RouteInfo,
         * which is a different type with the same simple name.
         */
        void setRouteInfo(RouteInfo routeInfo);

        int getBottomHeight();

        void clear();

        void setEnabled(boolean enabled);

        void initNavigation(ViewGroup container, boolean isStartDriving, long cost, String estimatedArrivalTime,
                            String estimatedDriveDistance, int type, String etaTip, long switchValue);

        void setVisible(boolean visible);

        RoadConditionBar getRoadConditionBar();

        void setRoadName(String roadName, boolean isAvoidTrafficJamOrRestrictCity);

        /**
         * Takes only left, top and right margins; there is no bottom value.
         */
        void setMapPadding(int marginLeft, int marginTop, int marginRight);

        void hideOverlay();

        void updateEta(boolean show, int value, boolean flag);

        void setTouchable(boolean clickable);

        void setSwitchState(boolean checked);

        void refresh();

        int getBigmodeTopMargin();

        /**
         * Mirrors the presenter's EDA, ETA and formatted ETA getters, so the text can be read from
         * either side.
         */
        String getEDAText();

        String getETAText();

        String getFormatETAText();

        /**
         * Returns an android.view.View, as does wrapView, which wraps a given view instead.
         */
        android.view.View getRealNavigationView();

        void setNaviState(boolean show, int value, boolean flag);

        void setHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void addOverlayView(android.view.View view);

        void setRouteTag(RouteTag routeTag);

        void hideLoading();

        /**
         * The show flag and count come together, so hiding the countdown still passes a count.
         */
        void setCountdown(boolean show, int count);

        void show();

        void setBusy(boolean isBusy);

        void setBottomBarInfo(String text);

        void showNavigation();

        android.view.View wrapView(android.view.View view);

        void setCompassVisible(boolean isVisible);

        void updateOverlay();

        void setShortcut(boolean isShortCutStatus);

        void setSpeedInfo(boolean show, NavSpeedInfo speedInfo);

        void setTrafficCauseInfo(TrafficCauseInfo trafficCauseInfo);

        void onEvent();

        void setBridgeVisible(boolean visible);

        void hideGuide();

        void showDialog();

        void setBadge(int count);

        void setTipInfo(boolean show, int value, String text);

        /**
         * Replaces bubbles inside a container; clearBubbles removes them without a container
         * argument.
         */
        void setBubbles(ViewGroup container, boolean vertical, List<RouteBubble> bubbles, String text);

        void clearBubbles();

        void setPanelVisible(boolean isVisible);

        void onReset();

        boolean isLoading();

        void reportMapSelectPoint();

        void hideBubble();

        void setLabels(boolean vertical, String first, String second);

        void addMarker(RouteMarker marker);

        void setSubtitleText(String text);

        void setCameraVisible(boolean visible);

        void setOrientation(int orientation);

        void updateHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void finish();

        /**
         * Takes a current and total pair plus a float progress, so callers supply both forms.
         */
        void setProgress(int current, int total, float progress);

        void setIcons(Bitmap iconArrive, Bitmap iconChange);

        void onBackKey();

        void setBackVisible(boolean visible);

        void setBottomBarVisible(boolean visible);

        boolean hasText(String text);

        void setLightMode(boolean isLightMode);

        void setExpanded(boolean expanded, boolean animate);

        void hideView();

        void updateRouteState(boolean show, int value, boolean flag);

        void setFlags(boolean isShow, boolean isFold);

        void onBack();

        void dismissDialog();

        void setMessage(boolean available, String text, boolean forGuide);

        void setLoaded(boolean isLoaded);

        void setAllStates(boolean first, boolean second, boolean third);

        void resetView();

        boolean isShowingOverlay();

        void onDestroy();

        void onExploreCameraEvent(List<CameraDescriptor> cameras);

        /**
         * Follows Android key handling, where returning true marks the key event as consumed.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void showGuide();

        void showBubble();

        void setBottomBar(boolean show);

        /**
         * The widest init entry point, covering map size, padding, order flags, an event id and a
         * TextParam; it has no isStartDriving flag, unlike the other init methods.
         */
        void initDynamic(ViewGroup container, long timestamp, String orderId, int mapWidth, int mapHeight,
                         boolean isNewFollowOrder, int mapPadding, boolean isOnlineOrder, boolean hideLandmark, boolean isEmergencyRecord, long eventId,
                         DynamicRouteListener.TextParam param, boolean isDynamicEventRoute, boolean isFinish);

        boolean isNavigationShowing();

        void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedAnim);

        void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

        void setNavigationClickListener(ClickListener listener);

        void setLandscape(boolean landscape);

        void updateView();

        void setHeaderVisible(boolean visible);

        void setNotice(String text);

        /**
         * Takes a RouteBuilder.Style, a surplus count, three text lines, an id and a millisecond
         * total alongside the container.
         */
        void initRoute(ViewGroup container, RouteBuilder.Style style, boolean isStartDriving, int surplus, String first,
                       String second, String third, long id, boolean isShowFenceEdit, int totalMillis);

        void setNoticeText(String text);

        boolean isExpanded();

        void restoreView();

        void closePanel();

        /**
         * Separates item clicks and long clicks, which carry a position, from a plain click with
         * no position.
         */
        interface ClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);

            void onClick();
        }
    }

    /** Told of the navigation service's events. */
    interface ServiceListener {
    }

    /** The windows outside the navigation view that the dialog window manager asks before showing its own. */
    interface WindowCallbacks {
        /**
         * tryDismiss reports through its boolean whether the window went away, while dismiss
         * returns nothing.
         */
        interface SettingWindowCallback {
            boolean isActive();

            boolean isWindowShowing();

            boolean tryDismiss();

            void dismiss();
        }

        /**
         * Lets the dialog manager check and close the one-key-report window and the event vote
         * views.
         */
        interface EventWindowCallback {
            boolean isOneKeyReportWindowShowing();

            void dismissOneKeyReportWindow();

            void dismissEventVote();

            boolean isShowingManualEventVoteBottomView();

            boolean isEventVoteDetailDialogShow();
        }
    }

    /** The presenter a navigation component is bound to. */
    interface Presenter {
    }

    /** A navigation component bound to its presenter. */
    interface View {
        /**
         * Takes the bare Presenter interface, not NavigationPresenter, so this view is bound
         * separately from NavigationView.
         */
        void setPresenter(Presenter presenter);

        /** Told of clicks on the navigation view. */
        interface ClickListener extends NavigationView.ClickListener {
        }

        /**
         * Inside this contract the simple name View means this interface, shadowing the imported
         * android.view.View, which is why the Android view parameters in this interface and in the
         * presenter's click-listener setters are written fully qualified.
         */
        void updateRouteTip(boolean newYearStyle, int showTime, String title);
        void setOverlayVisible(boolean newYear, int index);
        void showNavigationPanel(android.view.ViewGroup parent, long delay, String title, int width, int marginLeft, boolean animate, int height, boolean largeText, boolean renderTextOnly, boolean marginRight, long duration, com.didi.navi.outer.navigation.DynamicRouteListener.TextParam params, boolean isVisible, boolean hideLastItem);
        void setRouteOverlay(navguide.RouteOverlay overlay);
        void setTitle(String title, String subtitle);
        /**
         * Uses navrequest.RouteRequest, a different type from the routedata.RouteRequest imported
         * for the presenter, so it is named fully qualified.
         */
        void startRoute(boolean autoMode, String state, navrequest.RouteRequest routeRequest, boolean hasOverlay, o5.CompletionListener listener, com.didi.map.sdk.assistant.ui.WakeScene scene, boolean manual);
        void dismissRoute();
        void clearOverlay();
        void onStop();
        void onArrive();
        void attachView(android.view.View view);
        void setBigViewVisible(boolean visible);
        void setNightMode(boolean nightMode);
        void onStart();
        void setRouteName(String routeName);
        void selectRoute();
        void setBroadcastEnabled(boolean enabled);
        void setCallback(navguide.RouteInfoCallback callback);
        void setRouteVisible(boolean visible);
        void setScrollable(boolean scrollable);
        void onLayoutChanged();
        void setStyle(boolean night, String layout, String traffic);
        void setTopMargin(int marginTop);
        void setZoomLevel(int fullScreen, int zoom, float pitch);
        void onExploreCameraEvent(java.util.List<ba.CameraDescriptor> list);
        void onNavigationReset();
        void setInteractive(boolean betterToBeFullScreen, boolean loop);
        void setSkin(int skin);
        void setState(boolean state, int settingInt, boolean doesSupportLocationSource);
        int getMode();
        void setSubtitle(String subtitle);
        void setMapMode(boolean isMapAsEntrance);
        void setMode(int mode);
        void setTip(String tip);
        boolean isDriving();
        void showPanel(android.view.ViewGroup parent, boolean autoMode, int largeText, String title, String subtitle, long delay, String state, String tag, boolean manual);
        void setAttachEnabled(boolean isAttach);
        void onRouteSwitch();
        android.view.View getRealNavigationView();
        void setFlags(boolean g1, boolean g2);
        void setHighlight(boolean highlight);
        void setIcons(android.graphics.Bitmap from, android.graphics.Bitmap to);
        void onUpdate();
        void setStatus(boolean visible, int color, boolean fgBlurRadius);
        void onDetach();
        void setHint(String hint);
        void setOptions(boolean isShort, boolean isRng, boolean isDanger);
        void setDistance(int distance);
        /**
         * Both this and setHighwayFacilities take an ArrayList of NavHighwayFacility; the contract
         * does not say how the two differ.
         */
        void setHighwayList(java.util.ArrayList<com.didi.navi.core.model.NavHighwayFacility> facilities);
        void setIsAllowNaviOverspeedAnim(boolean allow);
        void setIsAllowVoiceAssist(boolean isAllow);
        void setHighwayFacilities(java.util.ArrayList<com.didi.navi.core.model.NavHighwayFacility> list);
        void onResumeState();
        void setEnabled(boolean enabled);
        void setNotice(String notice, int level);
        void refresh();
        void setProgress(boolean isCanceled, int st, boolean diffToCurrentSpeed);
        void setAutoScale(boolean autoZoom);
        void setAnnouncement(boolean shouldSlide, String announcement, boolean e);
        void onFinish();
        void setLabel(String label, boolean show);
        void setSpeedInfo(boolean isAddEmu, com.didi.navi.core.model.NavSpeedInfo navSpeedInfo);
        void onTrafficUpdate();
        void onDisappear();
        void setLocked(boolean wifiCipherTypeAutoEnabled);
        void setGuideVisible(boolean visible);
        android.view.View decorateView(android.view.View view);
        String getEDAText();
        void onRefresh();
        void setPadding(int left, int top, int right);
        void onRouteClear();
        boolean isNavigating();
        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder getRoadConditionHolder();
        void setPanelVisible(boolean visible);
        void showFullPanel(android.view.ViewGroup parent, boolean autoMode, long largeText, String state, String title, int subtitle, String tag, long delay);
        void setCameraVisible(boolean visible);
        boolean isTextValid(String text);
        void reset();
        void hide();
        void onSearch();
        void onPause();
        /**
         * Returns true when the key event is consumed, as in Android key handling.
         */
        boolean onKeyDown(int keyCode, android.view.KeyEvent event);
        void clearTraffic();
        void showGuide(android.view.ViewGroup panel, navguide.GuideBuilder.Params guide, boolean isBigScreen, int bottomMargin, String expandedText, String collapsedText, String actionText, long delay, boolean animate, int variant);
        void show();
        void setRouteInfo(navguide.RouteInfo routeInfo);
        void setTrafficCause(com.didi.navi.outer.navigation.TrafficCauseInfo trafficCauseInfo);
        void onHighlight();
        void setTrafficVisible(boolean visible);
        int getCount();
        boolean isRunning();
        void onRouteLoaded();
        String getFormatETAText();
        void onDestroy();
        void setEtaVisible(boolean visible);
        int getCurrentState();
        void showCameraList(android.view.ViewGroup panel, boolean autoMode, java.util.List<navguide.CameraItem> cameraItems, String state);
        void onBack();
        void setShowTraffic(boolean showTraffic);
        void setSummary(String text);
        boolean isFullScreen();
        /**
         * ClickListener here resolves to View.ClickListener, which extends
         * NavigationView.ClickListener, so any such listener also serves NavigationView.
         */
        void setNavigationClickListener(ClickListener navigationClickListener);
        void onRouteChanged();
        String getETAText();
        void setBroadcastMode(boolean enabled);
        boolean isShowing();
        void onSwitch();
        int getBigmodeTopMargin();
        void onCancel();
        void onRecover();
    }
}
