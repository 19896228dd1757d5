/*
 * Drives the in-trip map for the order being served by choosing, from the cached current order,
 * which navigation stage to start on the map router presenter that the view supplies. Each stage
 * is an inner contract object (pickup, wait or send-off) that the router queries for route points
 * and stopovers and calls back with navigation events. onCreate must run first: it takes the
 * router presenter from the view, registers the local broadcast receiver and starts the first
 * stage. Later status changes, address changes and finishes arrive as local broadcasts; a running
 * navigation is stopped before the next stage is dispatched. onDestroy tears all of this down and
 * nulls the shared fields.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.sdk.business.api.DriverInfoApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.MessageApi;
import com.didi.sdk.business.api.ServiceApi;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.IPickupContract;
import com.didichuxing.map.maprouter.sdk.base.ISendoffContract;
import com.didichuxing.map.maprouter.sdk.base.IWaitContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RoutePointChange;
import com.didichuxing.map.maprouter.sdk.base.StopNavigationCallback;
import com.didichuxing.map.maprouter.sdk.base.TripInfo;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.map.utils.ArrivalEndRemindControlApollo;
import com.peltelin.driver.order_serving.serving.component.map.utils.NaviVoicePlayUtils;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.util.TextUtil;

import navi.DriverParams;
import navi.TtsText;

import common.AppContextHolder;
import appcore.DisplayStyleUtil;

import java.util.ArrayList;
import java.util.List;

import bubble.WaitPassengerBubble;
import util.CollectionUtil;
import mapmodel.MapOrderInfo;

/**
 * Presenter for the map page; it is also the outer instance that every inner contract and the
 * receiver read mapRouterPresenter and navCallback from.
 */
public class FlowMapPresenter extends IPresenter<FlowMapView> implements ServingConstant{
    public static final String LOG_PREFIX = "FlowMapPresenter -> ";
    /**
     * Holds the latest send-off contract made by createSendoffContract, so address-change results
     * can push new stopovers into the order it is navigating; it stays null until a send-off stage
     * has started.
     */
    public SendoffContract sendoffContract;

    /**
     * Applies an accepted destination change. A null or rejected model, or a missing router, only
     * logs. modifyByDriver selects updateDestination; otherwise the model's updateType travels
     * with the point in a RoutePointChange.
     */
    public void handleModifyDestinationResult(ModifyDestinationResultModel resultModel, boolean modifyByDriver) {
        if (resultModel == null || !resultModel.isAccept || mapRouterPresenter == null) {
            Logger2.getLogger().info(LOG_PREFIX + "cancel handleModifyDestinationResult.(presenter or model is null)");
            return;
        }
        // Stopovers are written into the send-off contract's order before the router is told, so
        // later getPassWayPoints calls on that contract build from the new list.
        if (sendoffContract != null) {
            sendoffContract.setStopoverPoints(resultModel.stopoverPoints);
        }
        RoutePoint endPoint = new RoutePoint(new LatLng(resultModel.toLat, resultModel.toLng), resultModel.toAddress, resultModel.toPoiId);
        Logger2.getLogger().info(LOG_PREFIX + "handleModifyDestinationResult: " + endPoint);
        if (modifyByDriver) {
            mapRouterPresenter.updateDestination(endPoint);
            return;
        }
        // Passenger-side changes take this path, because the receiver always passes false.
        mapRouterPresenter.updateRoutePoint(new RoutePointChange(endPoint, resultModel.updateType));
    }

    /**
     * Lets the host page learn when the pickup or send-off navigation starts and ends; the wait
     * contract never calls it.
     */
    public interface INavCallback {
        void onNavigationStart();

        void onNavigationEnd();
    }

    /**
     * Hands the raw "data" byte array from a map push broadcast to the router; it does nothing
     * until onCreate has set the router.
     */
    public void handleMapPushRequest(Intent intent) {
        if (mapRouterPresenter == null) {
            return;
        }
        byte[] bytes = intent.getByteArrayExtra("data");
        mapRouterPresenter.handlePushData(bytes);
    }

    /**
     * Set from outside through setNavCallback and cleared in onDestroy; the contracts check it for
     * null on every event.
     */
    public INavCallback navCallback;
    /**
     * Taken from the view in onCreate and nulled in onDestroy, so every method that uses it guards
     * for null first.
     */
    public MapRouterContract.Presenter mapRouterPresenter;
    /**
     * Created lazily by the first showWaitPassengerBubble call and reused, so repeated schedules
     * refresh one bubble instead of stacking new ones.
     */
    public WaitPassengerBubble waitBubble;
    /**
     * Pending delayed bubble display; kept so a newer schedule or onDestroy can cancel it.
     */
    public Runnable bubbleTask;
    /**
     * Listens for order broadcasts; it is an inner class, so it works on this presenter's fields.
     */
    public BroadcastReceiver orderStatusReceiver = new BroadcastReceiver();

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        view.onCreate(extras);
        // The router must be set before the receiver is registered and before dispatch, since both
        // lead straight into calls on it.
        mapRouterPresenter = view.getPresenter();
        // Registered with the application context and removed by onDestroy with that same context.
        orderStatusReceiver.register(AppContextHolder.getContext());
        ServiceApi.getInstance().start();
        // Opening the page starts the stage of the order's current status; later statuses come
        // through action_order_status_changed.
        dispatchOrderStatus();
    }

    /**
     * The lifecycle methods that follow only forward to the view, which owns the map's own
     * lifecycle.
     */
    @Override
    public void onStop() {
        view.onStop();
    }

    @Override
    public void onStart() {
        view.onStart();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    /**
     * Cancels the queued bubble first, then dismisses the bubble, and stops navigation while
     * mapRouterPresenter is still set, because stopNavigationOnDestroy returns at once without it.
     */
    @Override
    public void onDestroy() {
        if (bubbleTask != null) {
            Schedulers.removeCallbacks(bubbleTask);
            bubbleTask = null;
        }
        if (waitBubble != null) {
            waitBubble.dismiss();
            waitBubble = null;
        }
        stopNavigationOnDestroy();
        // Unregistering before the fields are nulled stops broadcasts arriving after teardown from
        // running handlers on a half-destroyed presenter.
        if (orderStatusReceiver != null) {
            orderStatusReceiver.unregisterReceiver2(AppContextHolder.getContext());
            orderStatusReceiver = null;
        }
        if (view != null) {
            view.onDestroy();
            view = null;
        }
        // Nulling these makes every later guarded call, such as a late bubble task, return early.
        mapRouterPresenter = null;
        navCallback = null;
        context = null;
    }

    public void setNavCallback(INavCallback callback) {
        navCallback = callback;
    }

    /**
     * The cast relies on view.getView() returning an object that implements IContainer.
     */
    @NonNull
    /** The map router view that the serving page puts its placeholder, content and bottom views into. */
    public com.didichuxing.map.maprouter.sdk.base.IMapRouter.IContainer getMapContainer() {
        return (com.didichuxing.map.maprouter.sdk.base.IMapRouter.IContainer) view.getView();
    }

    public MapRouterContract.Presenter getMapRouterPresenter() {
        return mapRouterPresenter;
    }

    /**
     * Copies driver identity, order id and status, business type, app version and trip details
     * into the router before any navigation stage starts; with no router or order it only logs.
     */
    public void initMapRouter(@NonNull NOrderInfo orderInfo) {
        if (mapRouterPresenter == null || orderInfo == null) {
            Logger2.getLogger().info(LOG_PREFIX + "BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }
        // The traverId field is set to null explicitly; the driver id, phone and ticket all come
        // from DriverInfoApi.
        DriverParams params = new DriverParams();
        params.traverId = null;
        params.driverId = DriverInfoApi.getInstance().getId();
        params.driverPhoneNumber = DriverInfoApi.getInstance().getPhone();
        params.driverTicket =  DriverInfoApi.getInstance().getTicket();
        mapRouterPresenter.setDriverParams(params);
        mapRouterPresenter.setOrderId(orderInfo.mOrderId);
        Logger2.getLogger().info(LOG_PREFIX + "navigation biz type new " + DisplayStyleUtil.getBizType());
        mapRouterPresenter.setBizType(DisplayStyleUtil.getBizType());
        mapRouterPresenter.setOrderStatus(orderInfo.mStatus);
        mapRouterPresenter.setAppVersion(HHDriverApplication.getInstance().getVersionName());
        // The passenger id is a number on the order and is turned into a string for the trip info.
        TripInfo tripInfo = new TripInfo();
        tripInfo.setPassengerId(String.valueOf(orderInfo.passenger_id));
        tripInfo.setOrderId(orderInfo.mOrderId);
        tripInfo.setTripType(orderInfo.getTripType());
        mapRouterPresenter.setTripInfo(tripInfo);
        mapRouterPresenter.setHHSfcType(orderInfo.hhSfcType);
        Logger2.getLogger().info(LOG_PREFIX + "BaseFlowMapPresenter->initMapRouter:" + orderInfo.mOrderId + ", " + orderInfo.mStatus);
    }

    public final TripInfo getTripInfo() {
        return null;
    }

    /**
     * Turns the order's stopovers into router waypoints, keeping only those with status 0. It
     * returns null, not an empty list, when the order is null, has no stopovers or none has status
     * 0. Example: statuses 0, 1, 0 give a list of two points; statuses 1, 1 give null.
     */
    public final List<PassWayPoint> buildStopoverPoints(NOrderInfo orderInfo) {
        List<PassWayPoint> points = null;
        if (orderInfo == null || CollectionUtil.isEmpty(orderInfo.stopoverPoints)) {
            return points;
        }
        StopoverPoint stopoverPoint;
        for (StopoverPoint next : orderInfo.stopoverPoints) {
            stopoverPoint = next;
            // Null entries in the stopover list are skipped.
            if (stopoverPoint != null) {
                if (stopoverPoint.status == 0) {
                    // 只有存在未到达的途经点时才创建列表
                    if (points == null) {
                        points = new ArrayList<>();
                    }
                    // The third argument is always an empty string; stopId is passed as the
                    // waypoint's last argument.
                    points.add(new PassWayPoint(stopoverPoint.name, stopoverPoint.poiId, "",
                            new LatLng(stopoverPoint.lat, stopoverPoint.lng), stopoverPoint.stopId));
                }
            }
        }
        return points;
    }

    /**
     * 送驾阶段
     */
    public final void startSendoffNavigation(NOrderInfo order) {
        if (mapRouterPresenter == null) {
            return;
        }
        // Creating the contract through createSendoffContract also stores it in sendoffContract
        // for later destination updates.
        mapRouterPresenter.startNavigation(createSendoffContract(order));
    }

    /**
     * 已出发去接乘客阶段
     */
    public final void startPickupNavigation(final NOrderInfo orderInfo) {
        if (mapRouterPresenter == null) {
            return;
        }
        mapRouterPresenter.startNavigation(new PickupContract(orderInfo));
    }

    /**
     * 到达上车点之后
     */
    public final void startWaitNavigation(NOrderInfo orderInfo) {
        if (mapRouterPresenter == null) {
            return;
        }
        // The bubble is scheduled after navigation starts. Unlike the other stages, the order must
        // not be null here, because lateControl is read from it directly.
        mapRouterPresenter.startNavigation(new WaitContract(orderInfo));
        scheduleWaitBubble(orderInfo.lateControl);
    }

    /**
     * Stops any running navigation during teardown with an empty callback, so no new stage is
     * dispatched afterwards; errors are logged, not thrown.
     */
    public final void stopNavigationOnDestroy() {
        if (mapRouterPresenter == null) {
            return;
        }
        try {
            if (mapRouterPresenter.isNavigating()) {
                mapRouterPresenter.stopNavigation(new StopNavigationCallback() {
                    @Override
                    public void onStopped() {
                    }
                });
            }
        } catch (Exception e) {
            Logger2.getLogger().error(LOG_PREFIX + "stopNavigationOnDestroy failed", e);
        }
    }

    /**
     * Applies a passenger's departure change as a router point update. A missing latitude or
     * longitude becomes 0, so an address with lat 31.2 and no lng is routed to (31.2, 0).
     */
    public void handleModifyDepartureResult(ModifyDepartureResultModel result) {
        if (result == null || result.getDeparture() == null || mapRouterPresenter == null) {
            Logger2.getLogger().info(LOG_PREFIX + "cancel handleModifyDepartureResult.(presenter or model is null)");
            return;
        }
        double lat = 0;
        if (result.getDeparture().getLat() != null) {
            lat = result.getDeparture().getLat();
        }
        double lng = 0;
        if (result.getDeparture().getLng() != null) {
            lng = result.getDeparture().getLng();
        }
        RoutePoint endPoint = new RoutePoint(new LatLng(lat, lng),
                                                                                result.getDeparture().getAddress(),
                                                                                result.getDeparture().getPoiId());
        Logger2.getLogger().info(LOG_PREFIX + "handleModifyDepartureResult: " + endPoint);
        mapRouterPresenter.updateRoutePoint(new RoutePointChange(endPoint));
    }

    /**
     * Shows the waiting bubble with a 1-based counter. The hint text switches on currentTime
     * against pLateTime: for example, currentTime 500 and pLateTime 380 pick psgLateText, while
     * currentTime 300 picks psgNoLateText.
     */
    public final void showWaitPassengerBubble(OrderLateControl lateControl, int curLate, int totalLate) {
        // Returns silently after onDestroy, which covers a bubble task that runs late.
        if (context == null || mapRouterPresenter == null) {
            return;
        }
        Logger2.getLogger().info(LOG_PREFIX + "showWaitPassengerBubble info , " + lateControl.toString());
        if (waitBubble == null) {
            this.waitBubble = new WaitPassengerBubble(context, mapRouterPresenter);
        }
        String title = context.getString(R.string.hh_main_map_bubble_wait_time);
        String f = lateControl.currentTime <= lateControl.pLateTime ? lateControl.psgNoLateText.timeHint : lateControl.psgLateText.timeHint;
        waitBubble.show(curLate + 1, totalLate, title, f);
    }

    /**
     * Schedules the bubble only when the serving order's mStatus is 2 and both the elapsed wait
     * and the allowed wait are non-negative. Example: dArrivedTime 200, currentTime 500 and
     * pLateTime 380 give waitTime 300 and controlTime 180, so after 1000 ms the bubble shows 301
     * against 180.
     */
    public final void scheduleWaitBubble(OrderLateControl lateControl) {
        if (lateControl == null) {
            return;
        }
        CommonNOrderInfo orderInfo = null;
        // A failure reading the serving order is printed and treated as no order, which skips the
        // bubble.
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orderInfo == null || orderInfo.mStatus != 2) {
            return;
        }
        int waitTime = lateControl.currentTime - lateControl.dArrivedTime;
        int controlTime = lateControl.pLateTime - lateControl.dArrivedTime;
        if (waitTime >= 0 && controlTime >= 0) {
            // Removing the earlier task keeps at most one pending display.
            if (bubbleTask != null) {
                Schedulers.removeCallbacks(bubbleTask);
            }
            bubbleTask = () -> showWaitPassengerBubble(lateControl, waitTime, controlTime);
            Schedulers.postDelayed(bubbleTask, 1000L);
        }
    }

    public final SendoffContract createSendoffContract(NOrderInfo orderInfo) {
        this.sendoffContract = new SendoffContract(orderInfo);
        return sendoffContract;
    }

    /**
     * Reads the current order from OrderCache, configures the router, then maps getNaviStatus to a
     * stage: 1 starts pickup, 2 starts wait, 4 starts send-off, and any other value starts no
     * navigation. An empty cache does nothing.
     */
    public final void dispatchOrderStatus() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        initMapRouter(order);
        int status = order.getNaviStatus();
        if (status != 1) {
            if (status == 2) {
                startWaitNavigation(order);
            } else if (status == 4) {
                startSendoffNavigation(order);
            }
        } else {
            startPickupNavigation(order);
        }
    }

    /**
     * Builds the order model the router draws from; the price mode is set to 2 only when priceType
     * is 0, and otherwise keeps the model's default.
     */
    public final MapOrderInfo buildMapOrder(NOrderInfo orderInfo) {
        MapOrderInfo orderModel = new MapOrderInfo();
        if (orderInfo == null) {
            return orderModel;
        }
        if (orderInfo.priceType == 0) {
            orderModel.setPriceMode(2);
        }
        return orderModel;
    }

    /**
     * Pickup-stage contract: the route runs from the order's from-address to its to-address, with
     * non-silent, single-route navigation.
     */
    public class PickupContract implements IPickupContract {
        /**
         * The order captured when this stage started; OrderCache changes do not reach it.
         */
        public NOrderInfo order;

        public PickupContract(NOrderInfo orderInfo) {
            this.order = orderInfo;
        }

        @Override
        public void onSpeedInfoUpdate(NavSpeedInfo navSpeedInfo) {
        }

        /**
         * Start and end events are passed on to navCallback only when one has been set.
         */
        @Override
        public void onNavigationEnd() {
            if (navCallback != null) {
                navCallback.onNavigationEnd();
            }
        }

        @Override
        public boolean isSilentMode() {
            return false;
        }

        @Override
        public boolean isMultiRoute() {
            return false;
        }

        @Override
        public void onNavigationStart() {
            if(navCallback != null){
                navCallback.onNavigationStart();
            }
        }

        /**
         * Built again on every call, so the result follows the order's current stopover statuses.
         */
        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildStopoverPoints(order);
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildMapOrder(order);
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public void onEtaEdaUpdate(int eta, int eda) {

        }

        @Override
        public void onRoutePointsChanged(LatLng startPoint, LatLng endPoint) {

        }

        /**
         * Router messages are shown through MessageApi with type 2, and voice prompts go to
         * NaviVoicePlayUtils.
         */
        @Override
        public void showMessage(String text) {
            MessageApi.getInstance().show(text, 2);
        }

        @Override
        public void onNaviTip(String text) {

        }

        @Override
        public void playTts(TtsText ttsItem) {
            NaviVoicePlayUtils.play(ttsItem);
        }

        /**
         * Returns whatever the presenter's getTripInfo returns, not the TripInfo given to the
         * router in initMapRouter.
         */
        @Override
        public TripInfo getTripInfo() {
            return FlowMapPresenter.this.getTripInfo();
        }

        @Override
        public void onRemainDistanceUpdate(int distance) {

        }
    }

    /**
     * Contract for the stage after arriving at the pickup point; it has no navigation event
     * callbacks.
     */
    public class WaitContract implements IWaitContract {
        public NOrderInfo order;

        public WaitContract(NOrderInfo orderInfo) {
            this.order = orderInfo;
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildStopoverPoints(order);
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildMapOrder(order);
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        /**
         * Returning false asks the router not to draw a route while waiting.
         */
        @Override
        public boolean isShowRoute() {
            return false;
        }

        @Override
        public TripInfo getTripInfo() {
            return FlowMapPresenter.this.getTripInfo();
        }
    }

    /**
     * Send-off contract: besides routing, it turns ETA and remaining-distance updates into a
     * single arrival reminder and broadcasts stopover arrivals.
     */
    public class SendoffContract implements ISendoffContract {
        @NonNull
        public NOrderInfo order;
        /**
         * The reminder limits are read once when the contract is built, so a config change reaches
         * only the next send-off stage.
         */
        public final int remindDistance;
        public final int remindTime;

        public SendoffContract(@NonNull NOrderInfo info) {
            this.remindDistance = ArrivalEndRemindControlApollo.INSTANCE.getRemindDistance();
            this.remindTime = ArrivalEndRemindControlApollo.INSTANCE.getRemindTime();
            order = info;
        }

        @Override
        public void onSpeedInfoUpdate(NavSpeedInfo navSpeedInfo) {
        }

        @Override
        public void onNavigationEnd() {
            if (navCallback != null) {
                navCallback.onNavigationEnd();
            }
        }

        @Override
        public boolean isSilentMode() {
            return false;
        }

        @Override
        public void onNavigationStart() {
            if(navCallback != null){
                navCallback.onNavigationStart();
            }
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildStopoverPoints(order);
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildMapOrder(order);
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                Logger2.getLogger().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        /**
         * ETA seconds are checked against remindTime; remaining distance is checked in
         * onRemainDistanceUpdate.
         */
        @Override
        public void onEtaEdaUpdate(int eta, int eda) {
            this.checkRemindTime(eta);
        }

        @Override
        public void onRoutePointsChanged(LatLng startPoint, LatLng endPoint) {

        }

        @Override
        public void showMessage(String text) {
            MessageApi.getInstance().show(text, 2);
        }

        @Override
        public void playTts(TtsText ttsItem) {
            NaviVoicePlayUtils.play(ttsItem);
        }

        @Override
        public TripInfo getTripInfo() {
            return FlowMapPresenter.this.getTripInfo();
        }

        @Override
        public void onRemainDistanceUpdate(int remainDistance) {
            // A monitor is created only when create returns non-null for this order and distance,
            // and it reports before the reminder check.
            EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.create(order, remainDistance);
            if(monitor!=null){
                monitor.report();
            }
            this.checkRemindDistance(remainDistance);
        }

        /**
         * Broadcasts the stopover's pointPosition as the stop id when the router reports the 200 m
         * range, but only when show is true; a null point only logs.
         */
        @Override
        public void arrivedPassPointFor200(PassWayPoint passWayPoint, boolean show) {
            if (passWayPoint == null) {
                Logger2.getLogger().info(LOG_PREFIX + "arrivedPassPointFor200 passWayPoint == null");
                return;
            }
            Logger2.getLogger().info(LOG_PREFIX + "途经点200米范围：arrivedPassPointFor200 -> " + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : "") + "， show = " + show);
            if (!show) {
                return;
            }
            Intent intent = new Intent("action_arrived_pass_point_200");
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }

        /**
         * Arrival at a stopover is always broadcast under the 40 action, with no show flag.
         */
        @Override
        public void arrivedPassPoint(PassWayPoint passWayPoint) {
            if (passWayPoint == null) {
                Logger2.getLogger().info(LOG_PREFIX + "arrivedPassPoint passWayPoint == null");
                return;
            }
            Logger2.getLogger().info(LOG_PREFIX + "到达途经点：arrivedPassPoint -> " + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : ""));
            Intent intent = new Intent("action_arrived_pass_point_40");
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }

        /**
         * The limit is exclusive and zero is ignored: with remindDistance 500, a distance of 300
         * triggers the reminder, while 500 or 0 does not.
         */
        public void checkRemindDistance(int remainDistance) {
            if (remainDistance > 0 && remainDistance < this.remindDistance) {
                remindArrivalDestination();
            }
        }

        /**
         * The time check has the same shape: with remindTime 120, an ETA of 90 triggers it, while
         * 0 or 120 does not.
         */
        public void checkRemindTime(int second) {
            if (second > 0 && second < this.remindTime) {
                remindArrivalDestination();
            }
        }

        /**
         * Replaces the stopover list on this contract's own order object, which is what
         * getPassWayPoints reads.
         */
        public void setStopoverPoints(List<StopoverPoint> stopoverPoints) {
            order.stopoverPoints = stopoverPoints;
        }

        /**
         * Reads status from the cached current order, not this contract's copy, so the reminder
         * fires only while the live order's status is 4.
         */
        public final void remindArrivalDestination() {
            NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
            if(info != null && info.getOrderStatus() == 4){
                // 只提醒一次
                if (ServingPreference.getInstance().isArrivalRemindShown()) {
                    return;
                }
                BroadcastUtil.sendLocalBroadcast("action_arrival_destination_remind");
                // The flag is set after the broadcast, so every later ETA or distance update
                // returns early at the check above.
                ServingPreference.getInstance().setArrivalRemindShown(true);
            }
        }
    }

    /**
     * Local receiver that routes order broadcasts to the presenter's handlers; the no-argument
     * constructor lets the field initializer create it.
     */
    public class BroadcastReceiver extends android.content.BroadcastReceiver {
        public BroadcastReceiver() {
        }

        /**
         * Registers for all seven actions through LocalBroadcastManager, so only broadcasts sent
         * inside this app reach it.
         */
        public void register(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_order_status_changed");
            intentFilter.addAction("action_order_finish_success");
            intentFilter.addAction("action_map_push_req");
            intentFilter.addAction("action_order_serving_activity_finished");
            intentFilter.addAction("action_destination_modified_by_passenger");
            intentFilter.addAction("action_departure_modified_by_passenger");
            intentFilter.addAction("action_refresh_route_point_map");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }

        public void unregisterReceiver2(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        /**
         * Null intents and empty actions are ignored; any unknown action is logged and dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtil.isEmpty(action)) {
                    Logger2.getLogger().info(LOG_PREFIX + "onReceive action: " + action);
                    // Both finish actions share one handler, and a status change and a route-point
                    // refresh both re-dispatch from the cache.
                    if ("action_order_serving_activity_finished".equals(action) || "action_order_finish_success".equals(action)) {
                        handleServingFinished();
                    } else if ("action_order_status_changed".equals(action) || "action_refresh_route_point_map".equals(action)) {
                        handleOrderStatusChanged();
                    } else if ("action_destination_modified_by_passenger".equals(action)) {
                        ModifyDestinationResultModel destinationResultModel = ModifyDestinationHelper.getModelFromIntent(intent);
                        handleModifyDestinationResult(destinationResultModel, false);
                    } else if ("action_map_push_req".equals(action)) {
                        handleMapPushRequest(intent);
                    } else if ("action_departure_modified_by_passenger".equals(action)) {
                        ModifyDepartureResultModel modifyDepartureResultModel = ModifyDepartureHelper.parseResult(intent);
                        handleModifyDepartureResult(modifyDepartureResultModel);
                    }
                }
            }
        }

        /**
         * Acts only while navigating: it stops navigation, then re-dispatches once the stop
         * completes. When nothing is navigating, a finish does nothing here.
         */
        public void handleServingFinished() {
            if (mapRouterPresenter != null) {
                if (mapRouterPresenter.isNavigating()) {
                    mapRouterPresenter.stopNavigation(new StopNavigationCallback() {
                        @Override
                        public void onStopped() {
                            handleOrderStatusChanged();
                        }
                    });
                }
            }
        }

        /**
         * Navigation must stop before the next stage starts, so dispatch waits for the onStopped
         * callback. When nothing is running, it dispatches at once from the current cache.
         */
        public final void handleOrderStatusChanged() {
            if (mapRouterPresenter == null) {
                Logger2.getLogger().info(LOG_PREFIX + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            boolean isNavigate = mapRouterPresenter.isNavigating();
            Logger2.getLogger().info(LOG_PREFIX + "handleOrderStatusChanged->" + isNavigate);
            if (isNavigate) {
                mapRouterPresenter.stopNavigation(new StopNavigationCallback() {
                    @Override
                    public void onStopped() {
                        dispatchOrderStatus();
                    }
                });
            } else {
                dispatchOrderStatus();
            }
        }
    }

}
