/*
 * Implements DiDiNavigationContract.View on top of BaseNavigationComponent with no UI behind it,
 * so a caller can hold a view object that reacts to nothing. Every void method has an empty body
 * and ignores its arguments. Boolean queries answer false, getCurrentState answers -1, the other
 * int queries answer 0, and every View, String and RoadConditionHolder result is null. The only
 * state is the context and presenter held by the base class; setPresenter is inherited and stores
 * its argument, but nothing here reads it back.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import navguide.CameraItem;
import navguide.GuideBuilder;
import navguide.RouteInfo;
import navguide.RouteInfoCallback;
import navguide.RouteOverlay;

import ba.CameraDescriptor;

import navrequest.RouteRequest;

import o5.CompletionListener;

import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation view that does nothing and returns default values.
 */
public class EmptyNavigationView extends BaseNavigationComponent {
    /**
     * The context goes into the base class's final field and nothing else is set up, so the object
     * is ready right after construction.
     */
    public EmptyNavigationView(Context context) {
        super(context);
    }

    @Override
    public void updateRouteTip(boolean newYearStyle, int showTime, String title) {

    }

    @Override
    public void setOverlayVisible(boolean newYear, int index) {

    }

    /**
     * All fourteen arguments are ignored: no view is added to parent, and no delay, duration or
     * animation is scheduled.
     */
    @Override
    public void showNavigationPanel(ViewGroup parent, long delay, String title, int width, int marginLeft, boolean animate, int height, boolean largeText, boolean renderTextOnly, boolean marginRight, long duration, DynamicRouteListener.TextParam params, boolean isVisible, boolean hideLastItem) {

    }

    @Override
    public void setRouteOverlay(RouteOverlay overlay) {

    }

    @Override
    public void setTitle(String title, String subtitle) {

    }

    /**
     * The listener is neither stored nor called, so a caller waiting on it for a result gets no
     * callback from this view.
     */
    @Override
    public void startRoute(boolean autoMode, String state, RouteRequest routeRequest, boolean hasOverlay, CompletionListener listener, WakeScene scene, boolean manual) {

    }

    @Override
    public void dismissRoute() {

    }

    @Override
    public void clearOverlay() {

    }

    /**
     * The lifecycle callbacks here (onStop, onStart, onPause, onDestroy and the rest) hold no
     * resources, so they may arrive in any order or be repeated without effect.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onArrive() {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void setBigViewVisible(boolean visible) {

    }

    @Override
    public void setNightMode(boolean nightMode) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void setRouteName(String routeName) {

    }

    @Override
    public void selectRoute() {

    }

    @Override
    public void setBroadcastEnabled(boolean enabled) {

    }

    /**
     * The callback is dropped rather than kept, so no route information is delivered to it from
     * this view.
     */
    @Override
    public void setCallback(RouteInfoCallback callback) {

    }

    @Override
    public void setRouteVisible(boolean visible) {

    }

    @Override
    public void setScrollable(boolean scrollable) {

    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void setStyle(boolean night, String layout, String traffic) {

    }

    @Override
    public void setTopMargin(int marginTop) {

    }

    @Override
    public void setZoomLevel(int fullScreen, int zoom, float pitch) {

    }

    /**
     * The list is never read, so an empty or null list is accepted alike.
     */
    @Override
    public void onExploreCameraEvent(List<CameraDescriptor> list) {

    }

    @Override
    public void onNavigationReset() {

    }

    @Override
    public void setInteractive(boolean betterToBeFullScreen, boolean loop) {

    }

    @Override
    public void setSkin(int skin) {

    }

    @Override
    public void setState(boolean state, int settingInt, boolean doesSupportLocationSource) {

    }

    /**
     * Stays 0 whatever setMode received earlier, because setMode stores nothing.
     */
    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    @Override
    public void setMapMode(boolean isMapAsEntrance) {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setTip(String tip) {

    }

    @Override
    public boolean isDriving() {
        return false;
    }

    @Override
    public void showPanel(ViewGroup parent, boolean autoMode, int largeText, String title, String subtitle, long delay, String state, String tag, boolean manual) {

    }

    @Override
    public void setAttachEnabled(boolean isAttach) {

    }

    @Override
    public void onRouteSwitch() {

    }

    /**
     * Returns null, so a caller has no view to place in a layout and must check for null before
     * using the result.
     */
    @Override
    public View getRealNavigationView() {
        return null;
    }

    @Override
    public void setFlags(boolean g1, boolean g2) {

    }

    @Override
    public void setHighlight(boolean highlight) {

    }

    @Override
    public void setIcons(Bitmap from, Bitmap to) {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void setStatus(boolean visible, int color, boolean fgBlurRadius) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setOptions(boolean isShort, boolean isRng, boolean isDanger) {

    }

    @Override
    public void setDistance(int distance) {

    }

    /**
     * Neither this setter nor setHighwayFacilities keeps the list, so later changes to the list
     * have no effect and null is accepted.
     */
    @Override
    public void setHighwayList(ArrayList<NavHighwayFacility> facilities) {

    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean allow) {

    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllow) {

    }

    @Override
    public void setHighwayFacilities(ArrayList<NavHighwayFacility> list) {

    }

    @Override
    public void onResumeState() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setNotice(String notice, int level) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setProgress(boolean isCanceled, int st, boolean diffToCurrentSpeed) {

    }

    @Override
    public void setAutoScale(boolean autoZoom) {

    }

    @Override
    public void setAnnouncement(boolean shouldSlide, String announcement, boolean e) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void setLabel(String label, boolean show) {

    }


    @Override
    public void setSpeedInfo(boolean isAddEmu, NavSpeedInfo navSpeedInfo) {

    }

    @Override
    public void onTrafficUpdate() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void setLocked(boolean wifiCipherTypeAutoEnabled) {

    }

    @Override
    public void setGuideVisible(boolean visible) {

    }


    /**
     * Returns null instead of the view passed in, so a caller that chains decorateView(v) loses v
     * and has to keep its own reference.
     */
    @Override
    public View decorateView(View view) {
        return null;
    }

    @Override
    public String getEDAText() {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setPadding(int left, int top, int right) {

    }

    @Override
    public void onRouteClear() {

    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return null;
    }

    @Override
    public void setPanelVisible(boolean visible) {

    }

    @Override
    public void showFullPanel(ViewGroup parent, boolean autoMode, long largeText, String state, String title, int subtitle, String tag, long delay) {

    }

    @Override
    public void setCameraVisible(boolean visible) {

    }


    /**
     * Rejects every string, empty or not, because the argument is never examined.
     */
    @Override
    public boolean isTextValid(String text) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onSearch() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Reports every keyCode as not handled; where a caller forwards this result from an Android
     * onKeyDown, the event goes on to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void clearTraffic() {

    }

    @Override
    public void showGuide(ViewGroup panel, GuideBuilder.Params guide, boolean isBigScreen, int bottomMargin, String expandedText, String collapsedText, String actionText, long delay, boolean animate, int variant) {

    }

    @Override
    public void show() {

    }

    @Override
    public void setRouteInfo(RouteInfo routeInfo) {

    }

    @Override
    public void setTrafficCause(TrafficCauseInfo trafficCauseInfo) {

    }

    @Override
    public void onHighlight() {

    }

    @Override
    public void setTrafficVisible(boolean visible) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void onRouteLoaded() {

    }

    @Override
    public String getFormatETAText() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setEtaVisible(boolean visible) {

    }

    /**
     * Returns -1, unlike the other int getters here, which return 0, so callers that compare
     * states should expect this value from the empty view.
     */
    @Override
    public int getCurrentState() {
        return -1;
    }

    @Override
    public void showCameraList(ViewGroup panel, boolean autoMode, List<CameraItem> cameraItems, String state) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void setShowTraffic(boolean showTraffic) {

    }

    @Override
    public void setSummary(String text) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * The listener is not stored, so no click is ever reported to it.
     */
    @Override
    public void setNavigationClickListener(DiDiNavigationContract.View.ClickListener navigationClickListener) {

    }

    @Override
    public void onRouteChanged() {

    }

    @Override
    public String getETAText() {
        return null;
    }

    @Override
    public void setBroadcastMode(boolean enabled) {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onSwitch() {

    }

    /**
     * A caller that adds this margin to a layout offset gets no shift.
     */
    @Override
    public int getBigmodeTopMargin() {
        return 0;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRecover() {

    }

}
