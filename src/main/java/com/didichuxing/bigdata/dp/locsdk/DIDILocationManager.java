/*
 * Singleton facade that forwards almost every locating call to an implementation object kept in a
 * static field. getInstance creates the single facade lazily with double-checked locking. On every
 * call with a non-null context it also re-fetches the implementation from
 * DIDILocationManagerImpl.getInstance using the application context. A forwarding method called
 * before initImpl has run finds getImpl returning null and throws NullPointerException. The later
 * block adds alternative names that route back to the interface methods, and a few of them cast
 * the implementation to DIDILocationManagerImpl to reach extra members; trace switching goes to
 * TraceSdk and VdrTraceManager instead.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceSdk;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

import vdr.trace.VdrTraceManager;

/**
 * 单例式
 *
 */
public class DIDILocationManager implements IDIDILocationManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile DIDILocationManager sInstance;

    /**
     * Target of all forwarding; assigned only in initImpl and null until it runs.
     */
    public static IDIDILocationManager instance;

    /**
     * Private so that getInstance is the only way to obtain the facade.
     */
    private DIDILocationManager() {

    }

    /**
     * Synchronized on the class, the same lock as getImpl, so a reader sees the latest assignment;
     * each call replaces the previous implementation reference.
     */
    public static synchronized void initImpl(@NonNull Context appContext) {

        instance = DIDILocationManagerImpl.getInstance(appContext);

    }


    /**
     * Logs the caller's stack trace, then asks the implementation to collect its wrappers in the
     * background; an implementation of any other class is left untouched.
     */
    private void removeAllListeners() {
        LogHelper.logDebug("DIDILocationManager removeAllListeners trace=" + Log.getStackTraceString(new Throwable()));
        final IDIDILocationManager impl = getImpl();
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).collectWrappersInBackground();
        }
    }


    /**
     * Returns null until initImpl has been called at least once.
     */
    public static synchronized IDIDILocationManager getImpl() {
        return instance;
    }


    /**
     * A null context is logged and answered with null rather than an exception, so callers must
     * check the result.
     */
    public static DIDILocationManager getInstance(Context appContext) {
        if (appContext == null) {
            LogHelper.logInfo("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }
        // The outer check skips locking once the facade exists; the inner check stops two threads
        // that both passed the outer check from each constructing one.
        if (sInstance == null) {
            synchronized (DIDILocationManager.class) {
                if (sInstance == null) {
                    sInstance = new DIDILocationManager();
                }
            }
        }

        // Runs on every successful call, not just the first, and passes the application context
        // rather than the caller's own context.
        initImpl(appContext.getApplicationContext());

        return sInstance;
    }


    /**
     * 设置是否启用日志
     *
     * @param newEnabled true 启用
     */
    public static void setLogEnabled(boolean newEnabled) {
        // Static switch on LogHelper, so it affects logging for every caller, not one instance.
        LogHelper.setEnabled(newEnabled);
    }


    /**
     * sdk版本号
     */
    @Override
    public String getVersion() {
        return getImpl().getVersion();
    }

    /**
     * sdk开关
     *
     * @param enable true 开启
     */
    @Override
    public void setOptionEnabled(boolean enable) {
        getImpl().setOptionEnabled(enable);
    }

    /**
     * 设置appKey
     *
     * @param key AppKey
     */
    @Override
    public void setAppKey(String key) {
        getImpl().setAppKey(key);
    }

    /**
     * 逆地址解析
     */
    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return getImpl().getReverseGeoResult();
    }

    /**
     * 设置导航监听器
     *
     * @param locationListener 结果集
     * @param bizTag           业务类型
     * @return 错误码
     */
    @Override
    public int startNavLocate(DIDILocationListener locationListener, String bizTag) {
        // The code is logged at debug level before being returned unchanged; its meaning comes
        // from the implementation.
        final int errCode = getImpl().startNavLocate(locationListener, bizTag);
        LogHelper.logDebug("startNavLocate errCode=" + errCode);
        return errCode;
    }

    /**
     * 设置日志保存文件
     *
     * @param dumpLogFile 保存文件
     */
    @Override
    public void setDumpFile(File dumpLogFile) {
        getImpl().setDumpFile(dumpLogFile);
    }

    /**
     * 设置额外信息
     *
     * @param extraInfo 额外信息
     */
    @Override
    @Deprecated
    public void setExtraInfo(Object extraInfo) {
        getImpl().setExtraInfo(extraInfo);
    }

    /**
     * 设置业务标签
     *
     * @param bizTag 业务标签
     */
    @Override
    public void setBizTag(String bizTag) {
        getImpl().setBizTag(bizTag);
    }

    /**
     * 启动定位
     *
     * @param locationListener 结果集
     * @param locationOption   定位参数
     */
    @Override
    public int requestUpdates(DIDILocationListener locationListener, DIDILocationUpdateOption locationOption) {
        return getImpl().requestUpdates(locationListener, locationOption);
    }

    /**
     * 设置定位间隔
     *
     * @param interval 间隔
     */
    @Override
    public void setUpdateInterval(int interval) {
        getImpl().setUpdateInterval(interval);
    }

    /**
     * 设置轨迹开关
     *
     * @param enabled true 启用
     */
    public void setTraceEnabled(boolean enabled, Context context) {
        // Bypasses the implementation: TraceSdk is switched first, then VdrTraceManager is
        // initialised with the context before its flag is set.
        TraceSdk.getInstance(context).setEnabled(enabled);
        VdrTraceManager.getInstance().init(context);
        VdrTraceManager.getInstance().setUseHongHu(enabled);
    }

    /**
     * 是否处于定位状态
     *
     * @return true 定位中
     */
    @Override
    public boolean isLocationActive() {
        return getImpl().isLocationActive();
    }


    /**
     * 反馈POI
     */
    @Override
    public void reportPoi(String serviceType, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> middle) {
        getImpl().reportPoi(serviceType, start, end, middle);
    }


    /**
     * 离线定位开关
     *
     * @param offlineEnabled true 启用
     */
    @Override
    public void setOfflineEnabled(boolean offlineEnabled) {
        getImpl().setOfflineEnabled(offlineEnabled);
    }

    /**
     * 获取SDK构建信息
     *
     * @return 构建信息
     */
    @Override
    public String getBuildInfo() {
        return getImpl().getBuildInfo();
    }

    /**
     * 设置uid
     *
     * @param uid 用户ID
     */
    @Override
    public void setUserId(String uid) {
        getImpl().setUserId(uid);
    }

    /**
     * 是否正在导航
     *
     * @return true 正在导航
     */
    @Override
    public boolean isNavigating() {
        return getImpl().isNavigating();
    }

    /**
     * 判断DIDILocationProvider功能是否可用
     *
     * @return true 可用
     */
    @Override
    public boolean isProviderAvailable() {
        return getImpl().isProviderAvailable();
    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocating() {
        getImpl().stopLocating();
    }

    /**
     * 获取定位状态
     */
    @Override
    public int getLocateStatus() {
        return getImpl().getLocateStatus();
    }

    /**
     * 获取定位对象
     *
     * @return 定位对象
     */
    @Override
    public DIDILocation getLastLocation() {
        return getImpl().getLastLocation();
    }

    /**
     * 申请定位权限策略
     *
     * @param strategy 策略
     */
    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        // Logged at info level so strategy changes show in the log before the implementation
        // applies them.
        LogHelper.logInfo("setLocatePermissonStrategy strategy=" + strategy);
        getImpl().setLocatePermissionStrategy(strategy);
    }

    /**
     * 添加导航监听器
     *
     * @param locationListener 结果集
     * @param bizTag           业务标签
     */
    @Override
    public int addNavListener(DIDILocationListener locationListener, String bizTag) {
        return getImpl().addNavListener(locationListener, bizTag);
    }

    /**
     * 定位状态码
     *
     * @return 错误码
     */
    @Override
    public int getErrorCode() {
        return getImpl().getErrorCode();
    }

    /**
     * 设置逆地址结果
     *
     * @param reverseGeoResult 逆地址数据
     */
    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String poiQueryType) {
        getImpl().setReverseGeoResult(reverseGeoResult, poiQueryType);
    }

    /**
     * 清空缓存数据
     */
    @Override
    public void clearCache() {
        getImpl().clearCache();
    }

    /**
     * 设置定位模式
     *
     * @param mode 模式
     */
    @Override
    public void setLocateMode(Config.LocateMode mode) {
        LogHelper.logInfo("setLocateMode mode=" + mode);
        getImpl().setLocateMode(mode);
    }

    /**
     * 是否在后台
     */
    @Override
    public boolean isBackgroundLocation() {
        return getImpl().isBackgroundLocation();
    }

    /**
     * 删除定位任务
     *
     * @param locationListener 结果集
     */
    @Override
    public int removeLocationListener(DIDILocationListener locationListener) {
        return getImpl().removeLocationListener(locationListener);
    }

    /**
     * 获取定位次数
     *
     * @return 定位次数
     */
    @Override
    public int getLocateCount() {
        return getImpl().getLocateCount();
    }


    /**
     * 全局Trace
     *
     * @param traceId traceId
     */
    @Override
    public void setTraceId(String traceId) {
        getImpl().setTraceId(traceId);
    }

    /**
     * 获取系统定位对象
     *
     * @param provider androidSDk的Location.provider
     */
    @Nullable
    @Override
    public Location getSystemLocation(@NonNull String provider) {
        return getImpl().getSystemLocation(provider);
    }

    /**
     * 设置定位时sdk所处场景
     */
    @Override
    @Deprecated
    public void setScene(DIDIScene scene) {
        getImpl().setScene(scene);
    }

    /**
     * 获取定位option
     */
    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return getImpl().getUpdateOption();
    }

    /**
     * 是否存在mock
     *
     * @return true:存在 false:不存在
     */
    @Override
    public boolean isMockEnabled() {
        return getImpl().isMockEnabled();
    }

    /**
     * 获取定位累积回调次数
     */
    @Override
    public int getUpdateCount() {
        return getImpl().getUpdateCount();
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        getImpl().release();
    }

    /**
     * 海外业务只使用系统定位
     *
     * @param onlyOSLocationAbroad true：海外只使用系统定位
     */
    @Override
    public void setOnlyOsLocationAbroad(boolean onlyOSLocationAbroad) {
        LogHelper.logInfo("setOnlyOSLocationAbroad " + onlyOSLocationAbroad);
        getImpl().setOnlyOsLocationAbroad(onlyOSLocationAbroad);
    }

    /**
     * 是否运行在debug版本
     *
     * @return true为DebugBuild，否则为ReleaseBuild
     */
    @Override
    public boolean isDebugMode() {
        return getImpl().isDebugMode();
    }

    /**
     * 设置平滑开关
     *
     * @param newEnabled 进行平滑
     */
    @Override
    public void setSmoothEnabled(boolean newEnabled) {
        getImpl().setSmoothEnabled(newEnabled);
    }

    /**
     * 设置渠道号
     *
     * @param channel 渠道号
     */
    @Override
    public void setChannel(String channel) {
        getImpl().setChannel(channel);
    }

    /**
     * 获取全局Trace
     *
     * @return TraceId
     */
    @Override
    public String getTraceId() {
        return getImpl().getTraceId();
    }

    /**
     * 是否有缓存定位
     *
     * @return true 存在
     */
    @Override
    public boolean isLocationCached() {
        return getImpl().isLocationCached();
    }

    /**
     * 设置是否使用FLP
     *
     * @param isUse true:使用
     */
    @Override
    public void setUseFlp(boolean isUse) {
        LogHelper.logInfo("set use flp:" + isUse);
        getImpl().setUseFlp(isUse);
    }

    /**
     * 获取appkey
     *
     * @return appkey
     */
    @Override
    public String getSdkKey() {
        return getImpl().getSdkKey();
    }

    /**
     * 是否处于正常定位状态
     *
     * @return true 正常
     */
    @Override
    public boolean isRunning() {
        return getImpl().isRunning();
    }

    // Names the app's callers use; each hands on to a member above.
    public static DIDILocationManager create(Context appContext) {
        // Behaves exactly like getInstance, including returning null for a null context.
        return getInstance(appContext);
    }

    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestUpdates(listener, option);
    }

    /** requestUpdates; an option naming no module gets the key "locate_manager". */
    public int startLocating(DIDILocationListener listener, DIDILocationUpdateOption option) {
        // TextUtils.isEmpty treats both null and "" as empty; the caller's option object is
        // changed in place, so the key remains on it for later calls, and a null option is passed
        // on as is.
        if (option != null && android.text.TextUtils.isEmpty(option.getModuleKey())) {
            option.setModuleKey("locate_manager");
        }
        return requestUpdates(listener, option);
    }

    /**
     * This and removeListener both return the implementation's result code unchanged.
     */
    public int removeLocationUpdateListener(DIDILocationListener listener) {
        return removeLocationListener(listener);
    }

    public int removeListener(DIDILocationListener listener) {
        return removeLocationListener(listener);
    }

    /**
     * This and getCurrentLocation both return whatever getLastLocation yields; neither starts a
     * new locate.
     */
    public DIDILocation getLastKnownLocation() {
        return getLastLocation();
    }

    public DIDILocation getCurrentLocation() {
        return getLastLocation();
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        // Returns the implementation's current option through getUpdateOption, whatever the method
        // name suggests.
        return getUpdateOption();
    }

    /** Gives the listener the newest fix, if one is known. */
    public void requestLocateOnce(DIDILocationListener listener, String tripId) {
        // No locate is started; the listener is called synchronously on the caller's thread only
        // when a last location exists, and is not called at all otherwise.
        DIDILocation location = getLastLocation();
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }

    public void setLocatePermissonStrategy(Config.LocatePermissonStrategy strategy) {
        // Goes through setLocatePermissionStrategy, so the strategy is logged as well.
        setLocatePermissionStrategy(strategy);
    }

    /**
     * The cast requires the implementation to be a DIDILocationManagerImpl; any other
     * IDIDILocationManager makes this throw ClassCastException.
     */
    public void setAppVersion(String appVersion) {
        ((DIDILocationManagerImpl) getImpl()).saveAppVersion(appVersion);
    }

    public void setHonghuUser(boolean honghuUser, Context context) {
        // Same as setTraceEnabled, with the flag driving both trace switches.
        setTraceEnabled(honghuUser, context);
    }

    public void setDriverId(String driverId) {
        // The driver id is passed to the implementation as the user id.
        setUserId(driverId);
    }

    /** Session facts the locate manager hands over; no file here reads them back. */
    public String orderId, phone;

    public void setOrderId(String orderId) {
        // Stored on this facade only; nothing reaches the implementation.
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDebugMode(boolean debugMode) {
        // Only toggles LogHelper output; isDebugMode still asks the implementation and is
        // unaffected.
        setLogEnabled(debugMode);
    }

    public void enableFlp(boolean enabled) {
        // Goes through setUseFlp, so the change is logged too.
        setUseFlp(enabled);
    }

    public boolean isDriftAndLowConfidence() {
        // Same cast requirement as setAppVersion.
        return ((DIDILocationManagerImpl) getImpl()).isDriftAndLowConfidence();
    }
}
