/*
 * Declares the callbacks through which a navigation engine pushes state to its host. They cover
 * lifecycle (start, stop, pause, reset), route loading, display and recalculation, guidance and
 * voice text, position and speed limit, cameras, traffic and arrival. Every method is abstract
 * with no default body, so an implementation must supply all of them even if it ignores most
 * events. Several parameters are typed as ArrayList rather than List, so callers must pass that
 * concrete class.
 */
package navcallback;

import android.graphics.drawable.Drawable;

import ba.CameraDescriptor;
import navmodel.NaviOption;
import navmodel.NaviRoute;
import ba.LaneDescriptor;
import navmodel.RouteParam;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件监听接口 - 导航事件回调接口
 * 
 * 定义导航过程中各种事件的回调方法，用于通知外部导航状态变化
 * 包括：导航状态变化、路线计算、语音播报、相机信息、距离更新等
 */
public interface NaviEventListener {
    /**
     * 导航开始回调
     */
    void onNaviStarted();

    /**
     * 导航停止回调
     */
    void onNaviStopped();

    /**
     * 路线加载中回调
     */
    void onRouteLoading();

    /**
     * 路线显示回调
     */
    void onRouteShown();

    /**
     * 路线隐藏回调
     */
    void onRouteHidden();

    /**
     * 到下一事件的距离回调
     * @param distance 距离
     */
    void onSetDistanceToNextEvent(int distance);

    /**
     * 导航引导文本回调
     * @param guideText 引导文本
     */
    void onGuideText(String guideText);

    /**
     * 提示文本回调
     * @param tipText 提示文本
     */
    void onTipText(String tipText);

    /**
     * 路线点回调
     */
    void onRoutePoints(String routeId, List<LatLng> points);

    /**
     * 路线恢复回调
     */
    void onRouteRestored();

    /**
     * 位置变化回调
     * @param location 新位置
     */
    void onLocationChanged(LatLng location);

    /**
     * 限速信息回调
     * @param speedLimit 限速值
     */
    void onSpeedLimit(int speedLimit);

    /**
     * 偏离路线回调
     */
    void onRouteDeviated();

    /**
     * 路线重新规划回调
     */
    void onRouteRecalculating();

    /**
     * 路线请求回调
     */
    void onRouteRequest(String uid, RouteParam mapNaviRouteParam, NaviOption naviOption);

    /**
     * 到达准备回调
     */
    void onArrivalPrepared();

    /**
     * 相机信息更新回调
     */
    void onCameraUpdate(int index, int value, float ratio);

    /**
     * The lane data comes with a uid string alongside it.
     */
    void onNoticeShown(String uid, LaneDescriptor naviLaneRegion);

    /**
     * 模拟状态改变
     */
    void onSimulateToggled(boolean isSupport);

    void onIconShown(String title, Drawable content, int x);

    /**
     * 路段导航时间回调
     */
    void onSegmentTimes(int totalTime, long[] segmentTimes);

    /**
     * 路段信息回调
     */
    void onStepIndex(int index);

    /**
     * 锁车朝向模式回调
     */
    void onCameraLockChanged(boolean locked);

    /**
     * 自动缩放模式回调
     */
    void onZoomToggled(boolean enabled);

    /**
     * 告警弹窗回调
     */
    void onAlertShown(String title);

    void onNaviReset();

    void onTrafficResult(NavigationTrafficResult result);

    /**
     * The camera list must be an ArrayList, not just any List, and arrives together with a cookies
     * string.
     */
    void onCamerasUpdated(String cookies, ArrayList<CameraDescriptor> mapNavTmcSummary);

    void onRouteStatus(NaviRoute newRoute);

    void onNaviPaused();

    void onRouteCleared();

    void onCompassToggled(boolean visible);

    void onLabelChanged(String labelInfo);

    void onMuteToggled(boolean isMute);

    void onTrafficToggled(boolean enabled);

    void onLaneToggled(boolean enabled);

    void onVoiceText(String text);

    void onBannerShown(String title, Drawable icon);

    void onSetTrafficEvent(List<Long> events);

    void onTurnIndexChanged(int index);

    /**
     * Indexes and points arrive as separate ArrayLists; nothing in the signature ties their
     * lengths together, so implementations cannot assume they match.
     */
    void onRouteIndexes(ArrayList<Integer> indexArray, ArrayList<LatLng> points);

    void onHintShown(int segmentId, String message);

    /**
     * The point index is a long, while distance and time are ints.
     */
    void onProgressUpdate(int nextDistance, int nextTime, long nextPointIndex);

    /**
     * Both this and onArrivedInfo carry a NavArrivedEventBackInfo; only this one adds a title
     * string.
     */
    void onArrived(String arriveTitle, NavArrivedEventBackInfo arriveInfo);

    void onArrivedInfo(NavArrivedEventBackInfo naviArrivedInfo);
}
