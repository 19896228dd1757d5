/*
 * Drives the periodic location report. A countdown that never ends ticks every uploadInterval ms,
 * and each tick sends a fresh CollectInfo snapshot to UploadServiceController. The snapshot holds
 * position, GPS source, business status, car state, order and car level. Status changes, location
 * updates and explicit start/stop/pause calls all restart, keep or cancel that one shared
 * timeCounter. The single instance also registers every FilterListener from ServiceRegistry into a
 * FilterOrderManager.
 */
package com.didi.sdk.business.core.locationreport;

import android.os.Bundle;

import com.didi.sdk.business.api.CarInfoProvider;
import com.didi.sdk.business.api.LocationCallbacks;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.CountDownHelper;

import registry.ServiceRegistry;
import serving.ServingManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * 负责上传用户坐标信息
 */
public final class CollectLocationInfoManager {


    public static final String LOG_TAG = "CollectLocationInfoManager -> ";

    /**
     * 服务中状态
     */
    public static final int STATUS_ORDER_SERVING = 1;

    /**
     * 距上次上报超过该时长时，位置变化会重新开始上报计时
     */
    public static final int UPLOAD_TIMEOUT_MILLIS = 2 * 60 * 1000;

    /**
     * 出车状态
     */
    public static final int STATUS_ON = 9999;

    /**
     * 收车状态
     */
    public static final int STATUS_OFF = 10000;
    /**
     * Static and shared. It stays -1 until setBizStatus gets a non-zero status.
     */
    public static int lastStatus = -1;

    /**
     * 默认坐标信息上传间隔(毫秒)
     */
    public static final int DEFAULT_UPLOAD_INTERVAL = 3000;

    /**
     * 采集信息的发送间隔，毫秒
     */
    public int uploadInterval = DEFAULT_UPLOAD_INTERVAL;

    /**
     * Only scheduleCountDown updates this value. startCountDown, scheduleUpload and startUpload
     * restart the timer without recording their interval here.
     */
    public long lastCountDownInterval = 0;

    /**
     * Java runs field initializers before the constructor body, so locationListener and
     * filterOrderManager are already non-null here even though they are declared below.
     */
    private CollectLocationInfoManager() {
        LocationProvider.getInstance().addListener(locationListener);
        registerFilterListeners();
    }

    public static final class SingletonHolder {

        public final static CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();

        private SingletonHolder() {
        }

        public static CollectLocationInfoManager getInstance() {
            return INSTANCE;
        }

    }

    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The checks run in order, so an order that is both finished and picked up yields 3. An online
     * driver whose order is arrived but not picked up yields 5. An online driver with no order
     * yields 2.
     */
    public final int getBizStatus() {
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            return 1;//收车
        }
        if (currentOrder != null) {
            if (currentOrder.isCancelled() || currentOrder.isFinished()) {
                return 3;//出车未服务
            } else if (currentOrder.isPickedUp()) {
                return 4;//接乘客走
            } else if (currentOrder.isArrived()) {
                return 5;//接驾到达上车点
            }
        }
        return 2;//出车无单
    }

    /**
     * Only one counter is live at a time, because startCountDown cancels the previous one before
     * replacing it.
     */
    public TimeCounter timeCounter;

    public class TimeCounter extends CountDownHelper {

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick builds and sends a new snapshot. With Long.MAX_VALUE as the duration,
            // ticks continue until the counter is cancelled.
            sendNotifyUpload();
        }
    }

    public final void startCountDown(long interval) {
        if (null != timeCounter) {
            timeCounter.cancel();
        }
        // The duration is Long.MAX_VALUE, so the interval alone decides how often uploads are
        // sent.
        timeCounter = new TimeCounter(Long.MAX_VALUE, interval);
        timeCounter.start();
    }

    /**
     * 记录上报时间，上报间隔为0时恢复默认间隔
     */
    public void resetForcePullInfo() {
        // Besides restoring a zero interval, this stamps lastUploadTime, which the location
        // listener compares against.
        if (uploadInterval == 0) uploadInterval = DEFAULT_UPLOAD_INTERVAL;
        lastUploadTime = System.currentTimeMillis();
    }

    public long lastUploadTime;

    /**
     * Set through updateOrder. getBizStatus and the snapshot's mOrder read it, while getCarState
     * reads ServingManager's order instead.
     */
    public FilterOrderI currentOrder;

    public void updateOrder(FilterOrderI mCurrentOrder) {
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "更新坐标流中订单信息：" + mCurrentOrder);
        this.currentOrder = mCurrentOrder;
    }

    public final void scheduleCountDown(int status, long interval) {
        // The timer restarts only if the interval differs from the last one scheduled here, or if
        // there is no counter, or if it is not running. Repeated calls with the same interval
        // leave a running countdown untouched, so ticks keep their phase.
        if (lastCountDownInterval != interval || timeCounter == null || !timeCounter.isRunning()) {
            startCountDown(interval);
            lastCountDownInterval = interval;
        }
    }

    public final int getGpsSourceType() {
        LocationCallbacks.LocationInfo mLocationInfo = LocationProvider.getInstance().getLocation();
        if (mLocationInfo != null && mLocationInfo.isGps()) {
            // A null location falls to the else branch and reports the network source.
            return GPSSource.GPSSourceFromGPSModel.getValue();
        } else {
            return GPSSource.GPSSourceFromNetwork.getValue();
        }
    }

    public void sendNotifyUpload() {
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "触发坐标流上报~doSendNotifyUpload");
        Bundle b = new Bundle();
        b.putSerializable("param_collect_info", buildCollectInfo());
        UploadServiceController.sendAction("HH_ACTION_UPLOAD_COLLECT_INFO", b);
    }

    public final FilterOrderManager filterOrderManager = new FilterOrderManager();

    public final void registerFilterListeners() {
        for (FilterListener f : ServiceRegistry.getImplementations(FilterListener.class)) {
            filterOrderManager.addListener(f);
        }
    }

    /**
     * 根据出收车状态重置坐标流上报间隔
     */
    public void resetFinishServingStatus() {
        //坐标流上报上报间隔重置（根据出收车状态）
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            // Either branch goes through setBizStatus, which sets the interval and then
            // reschedules.
            setBizStatus(STATUS_ON);
        } else {
            LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            setBizStatus(STATUS_OFF);
        }
    }

    /**
     * 按当前上报间隔重新开始坐标流上报计时
     */
    public void instantUpload() {
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为：" + uploadInterval + "毫秒");
        // This does not send anything directly. It restarts the countdown with the current
        // interval and bypasses scheduleCountDown's checks.
        scheduleUpload(uploadInterval);
    }

    /**
     * 根据业务状态设置采集信息的上报间隔
     */
    public void setBizStatus(int status) {
        // 更新坐标流刷新间隔
        if (status != 0) {
            // A status of 0 still reschedules below but leaves lastStatus unchanged.
            lastStatus = status;
        }
        if (status == STATUS_ON) {
            uploadInterval = DEFAULT_UPLOAD_INTERVAL;
            LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "根据业务状态（" + status + ": 出车状态）更新坐标流上报间隔：" + uploadInterval + "毫秒");
        } else if (status == STATUS_OFF) {
            // Offline while ServingManager still has an order, the interval keeps its current
            // value rather than being reset.
            if (ServingManager.getInstance().getCurrentOrder() == null) {
                uploadInterval = DEFAULT_UPLOAD_INTERVAL;
                LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "根据业务状态（" + status + ": 收车状态且未服务）更新坐标流上报间隔：" + uploadInterval + "毫秒");
            }
        } else if (status == STATUS_ORDER_SERVING) {
            uploadInterval = DEFAULT_UPLOAD_INTERVAL;
            LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "根据业务状态（" + status + ": 服务中）更新坐标流上报间隔：" + uploadInterval + "毫秒");
        }
        // 按最新的上报间隔调度计时
        scheduleCountDown(status, uploadInterval);
    }

    /**
     * Each call reads live values from the providers, so every tick sends the state at that
     * moment.
     */
    public final CollectInfo buildCollectInfo() {
        CollectInfo info = new CollectInfo();
        info.mOrder = currentOrder;
        info.lat = LocationProvider.getInstance().getLat();
        info.lng = LocationProvider.getInstance().getLng();
        info.gpsSource = getGpsSourceType();
        info.bizStatus = getBizStatus();
        info.state = getCarState();
        info.carLevel = CarInfoProvider.getInstance().getBusinessId();
        return info;
    }

    public final int getCarState() {
        NOrderInfo order = ServingManager.getInstance().getCurrentOrder();
        boolean isOnline = OnlineStateBusinessService.getInstance().isOnline();

        if (order == null) {
            // Offline always gives STATUS_OFF (10000), whatever the order. Online gives STATUS_ON
            // (9999) with no order and STATUS_ORDER_SERVING (1) with one.
            return isOnline ? STATUS_ON : STATUS_OFF;
        } else {
            return isOnline ? STATUS_ORDER_SERVING : STATUS_OFF;
        }
    }

    /**
     * 按给定间隔重新开始上报计时
     */
    public final void scheduleUpload(long interval) {
        startCountDown(interval);
    }

    public final LocationCallbacks.LocationListener locationListener = new LocationCallbacks.SimpleLocationListener() {
        @Override
        public void onLocationChanged(LocationCallbacks.LocationInfo location) {
            /*
            距上次上报已超过2分钟时，位置变动触发重新开始上报计时
             */
            if (System.currentTimeMillis() - lastUploadTime > UPLOAD_TIMEOUT_MILLIS) {
                scheduleUpload(uploadInterval);
            }
        }
    };

    /**
     * 供外部使用的 FilterOrderManager
     */
    public FilterOrderManager getFilterOrderManager() {
        return filterOrderManager;
    }

    /** Stops the timed uploads. */
    public void stopReporting() {
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "停止坐标流上报~stopReporting");
        if (timeCounter != null) {
            // Nulling the field means the next scheduleCountDown always starts a new counter.
            timeCounter.cancel();
            timeCounter = null;
        }
    }

    /** Holds the timed uploads until the next start or status change. */
    public void pauseReporting() {
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "暂停坐标流上报~pauseReporting");
        if (timeCounter != null) {
            // The cancelled counter stays referenced. A later scheduleCountDown with the same
            // interval restarts it only if isRunning reports false.
            timeCounter.cancel();
        }
    }

    public void startUpload() {
        // The interval is reset and the timer restarted without conditions, unlike the checks in
        // setBizStatus.
        uploadInterval = DEFAULT_UPLOAD_INTERVAL;
        LocationReportBusinessServiceProviderImpl.logWithTag(LOG_TAG, "开始上报坐标流~startUpload，上报间隔：" + uploadInterval + "毫秒");
        startCountDown(uploadInterval);
    }
}
