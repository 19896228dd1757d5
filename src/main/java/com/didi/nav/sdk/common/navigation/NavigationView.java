/*
 * Declares the full set of calls a navigation view answers, on top of whatever it inherits from
 * NavigationLifecycle. These cover showing and hiding panels, drawing routes and overlays, ETA and
 * distance text, traffic, speed and highway data, styling, and listener wiring. A presenter
 * reaches an implementation either through setPresenter or as an argument to showNavigationPanel,
 * showNavigationView and showRouteDetail. Many names match DiDiNavigationContract.View, which
 * EmptyNavigationView implements. Their parameter lists do not always agree, so where they differ
 * a method from one type does not stand in for the other.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ba.LaneDescriptor;

import navguide.CameraItem;
import navguide.GuideBuilder;
import navguide.RouteInfo;
import navguide.RouteInfoCallback;
import navguide.RouteOverlay;

import navrequest.RouteRequest;

import o5.CompletionListener;

import navbase.NavigationHost;
import navbase.NavigationLifecycle;

import com.didi.nav.sdk.common.widget.full.LogoScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import navguidance.NavigationGuidance;

public interface NavigationView extends NavigationLifecycle {

    /**
     * The parameter order here is newYear, title, showTime, not the boolean, int, String order of
     * DiDiNavigationContract.View's updateRouteTip, so calls cannot move between the two types
     * unchanged.
     */
    void updateRouteTip(boolean newYear, String title, int showTime);

    void setOverlayVisible(boolean newYear, int index);

    void setLayoutFlags(boolean g1, boolean g2, boolean g3, boolean g4, boolean g5);

    /**
     * The presenter comes in as the sixth argument; the other thirteen set where the panel sits
     * inside parent and how its text and visibility behave.
     */
    void showNavigationPanel(ViewGroup parent, long delay, String title, int width, int marginLeft, DiDiNavigationContract.Presenter controller, boolean animate, int height, boolean largeText, boolean renderTextOnly, boolean marginRight, DynamicRouteListener.TextParam params, boolean isVisible, boolean hideLastItem);

    void setRouteOverlay(RouteOverlay routeOverlay);

    void setViewSize(int width, int height);

    void setTitle(String title, String subtitle);


    /**
     * Unlike startRoute in DiDiNavigationContract.View, this takes no WakeScene and no manual
     * flag.
     */
    void startNavigation(boolean autoPlay, String state, RouteRequest routeRequest, boolean hasOverlay, CompletionListener listener);

    void setPresenter(DiDiNavigationContract.Presenter presenter);

    void dismissRoute();

    void clearOverlay();


    boolean getNavMjoLayoutVisible();


    void attachView(View view);

    void setNightMode(boolean nightMode);


    void setRouteName(String routeName);

    /**
     * Here autoPlay is a String, while the same name is a boolean in startNavigation, so check the
     * type before passing values between the two.
     */
    void showNavigationView(ViewGroup parent, GuideBuilder.Params params, boolean animate, int width, String title, String autoPlay, String state, long delay, DiDiNavigationContract.Presenter controller, boolean hideLastItem, int largeText);

    boolean isVisible();



    boolean getBigViewVisible();

    void setCallback(RouteInfoCallback callback);

    void setRouteVisible(boolean visible);

    void setScrollable(boolean hideTabLabelWithZeroBadge);

    void setStyle(boolean night, String layout, String traffic);

    void setTopMargin(int marginTop);

    void setZoomLevel(int fullScreen, int zoom, float pitch);

    void setSkin(int skin);

    void setMapMode(boolean isMapAsEntrance);

    void setMode(int mode);

    void setTip(String tip);

    void setAttachEnabled(boolean isAttach);

    View getRealNavigationView();

    /**
     * Takes an index as well as the flag, whereas the View contract's setHighlight takes only a
     * boolean.
     */
    void setHighlight(boolean newYear, int index);

    void setIcons(Bitmap from, Bitmap to);


    void showRouteDetail(ViewGroup parent, boolean autoMode, int largeText, String title, String subtitle, long delay, String state, String routeId, DiDiNavigationContract.Presenter presenter, boolean updateData);


    void setDistance(int distance);

    void setHighwayList(ArrayList<NavHighwayFacility> facilities);


    /**
     * Pairs with getNavMjoLayoutVisible, so an implementation has to keep the value it returns in
     * step with what was set here.
     */
    void setNavMjoLayoutVisible(boolean b);

    void setHighwayFacilities(ArrayList<NavHighwayFacility> list);

    void setEnabled(boolean enabled);

    void refresh();


    void setLabel(String label, boolean show);

    void setStatus(boolean visible, int color, boolean fgBlurRadius);



    View decorateView(View view);

    void setBroadcastEnabled(boolean enabled);


    void setSpeedInfo(boolean isAddEmu, NavSpeedInfo navSpeedInfo);

    void setTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void clearTraffic();

    void setAutoScale(boolean autoZoom);


    void setRemainText(boolean valid, int estimatedArrivalText, boolean estimatedArrivalTime);

    void showCameraList(ViewGroup panel, boolean autoMode, List<CameraItem> cameraItems, String state);

    void onRouteSwitch();

    void setTrafficVisible(boolean visible);


    void setAnimationState(boolean needAnimation, int cmdPlayInfo);


    boolean isRouteChanged();


    /**
     * Both addGuidanceListener and setGuidanceListener are declared, and the interface does not
     * say whether they share one listener slot, so check the implementation before relying on
     * both.
     */
    void addGuidanceListener(NavigationGuidance.Listener listener);

    /**
     * The listener type is nested in DiDiNavigationContract.NavigationView, whereas
     * EmptyNavigationView's setter takes the one nested in DiDiNavigationContract.View.
     */
    void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener navigationClickListener);

    String getETAText();

    boolean isOnKeyDownAction();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setRouteInfo(RouteInfo routeInfo);

    String getFormatETAText();


    void setIsAllowNaviOverspeedAnim(boolean b);


    void setIsAllowVoiceAssist(boolean isAllow);

    void setLocationState(boolean isVisible, int colorMode);

    void setLogoAndScalePresenter(LogoScalePresenter logoScalePresenter);

    void setNavCloseCallback(NavCloseCallback navCloseCallback);

    void setOption(NavigationOptions.Option mOption);

    void showIntersections(boolean e, int index);

    void setIconType(int card);

    void setHost(@NonNull NavigationHost host);

    void setLaneInfo(int index, LaneDescriptor lane, String text);

    int getBigmodeTopMargin();

    String getEDAText();

    boolean getNavDynamicViewVisible();

    RoadConditionHolder getRoadConditionHolder();

    void onResumeState();

    void setSubtitle(String subtitle);

    void onFinish();

    void onDisappear();

    void onRefresh();

    void onRouteClear();

    void hide();

    boolean isNavigating();

    void setPanelVisible(boolean visible);

    void show();

    void onHighlight();

    void setCameraVisible(boolean visible);

    boolean isTextValid(String text);

    void onRouteLoaded();

    void onSwitch();

    void setGuidanceListener(NavigationGuidance.Listener listener);

    boolean isRunning();
}
