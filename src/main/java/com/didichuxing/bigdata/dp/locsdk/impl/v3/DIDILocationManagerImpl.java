/*
 * Runs the location SDK's manager as one shared instance per application. Callers hand in a
 * listener and an update option; the request is posted to ThreadDispatcher's default thread,
 * wrapped in a LocationListenerWrapper, and either added to the running LocCenter or used to start
 * one. registerListener works differently: it keeps its own listener set and routes every caller
 * through one internal listener, whose module key collects the callers' scene strings and which
 * fans out one result before tearing itself down. try2Recovery stops the service, queues the
 * wrappers it held, and re-requests them after a delay, optionally in degrade mode. Navigation and
 * all-scene switches turn fused location on or off through setUseFlp.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceHelper;
import com.telvevan.common.tracesdk.TraceIdStore;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;


import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import gnss.SensorExperimentConfig;

public class DIDILocationManagerImpl implements IDIDILocationManager,
        AppStateMonitor.OnAppStateChangedListener {

    /**
     * Rebuilt by getInstance whenever a different application context arrives; volatile so the
     * unlocked first check in getInstance sees a fully published object.
     */
    public volatile static DIDILocationManagerImpl instance = null;
    /**
     * Wall-clock time of the latest startLocService call, written on every start, including
     * restarts made by recovery.
     */
    public static volatile long lastStartTime;

    public static String testTag = "test";
    public static Context appContext;

    /**
     * Static, so it survives a manager rebuilt for a new application; in this class it is only
     * read back through isMockEnabled.
     */
    public static boolean mockLocationEnabled = false;
    public static boolean driftEnabled;
    public final Object lock = new Object();
    /**
     * Set by startLocService and cleared by stopLocService or a DEGRADE recovery; setState,
     * setVerbose and setLocatePermissionStrategy refuse changes while it is true.
     */
    public boolean running = false;
    /**
     * Makes the StartupHelper initialisation in startLocService happen only once per manager, even
     * across stop/start cycles.
     */
    public boolean serviceStarted = false;
    public LocCenter locCenter = null;
    /**
     * While true, requestLocationUpdatesInternal parks new wrappers in pendingWrappers and
     * gatherWrappers keeps the internal listener's state.
     */
    public boolean recovering;//error_recovering标识
    /**
     * Passed to each newly built LocCenter, so it only takes effect when a center is created after
     * a DEGRADE recovery.
     */
    public boolean inDegrade;
    /**
     * Shared option for the registerListener path; its module key holds the registered scenes
     * joined with "|" and is cleared by resetInternalListener.
     */
    public DIDILocationUpdateOption updateOption;
    public final int defaultMode = 1;

    /**
     * Callers added through registerListener; they receive results only through internalListener,
     * never directly from LocCenter.
     */
    public HashSet<DIDILocationListener> listeners;
    public DIDILocationListener internalListener;

    public TraceHelper traceHelper = null;
    /**
     * True only until the first LocCenter of this manager is built, and that value is passed into
     * its constructor.
     */
    public boolean firstLocCenter = true;

    /**
     * Fused location stays on while either flpRunning (all-scene mode) or navLocating holds; each
     * stop path checks the other flag before turning it off.
     */
    public boolean flpRunning = false;
    public boolean navLocating = false;

    /**
     * elapsedRealtime of the last real drift evaluation; zero forces the first call of
     * isDriftAndLowConfidence to evaluate, unless the device has been up for less than the check
     * interval.
     */
    public long lastDriftCheckTime = 0;
    public boolean driftAndLowConfidence = false;

    /**
     * Wrappers held back during recovery; try2Recovery fills it from gatherWrappers, requests made
     * meanwhile are appended, and the delayed task replays them.
     */
    public List<LocationListenerWrapper> pendingWrappers = new LinkedList<>();

    public DIDILocationManagerImpl(@NonNull Context context) {
        // Stored statically so getInstance can compare later contexts against it and getContext
        // works without an instance.
        DIDILocationManagerImpl.appContext = context.getApplicationContext();
        LocCacheManager.getInstance().init(appContext);
        LogHelper.init(appContext);

        listeners = new HashSet<>();
        // Serves every caller added by registerListener; after the first location or error it
        // dispatches to all of them, then resetInternalListener clears the set and unregisters
        // itself, so each registration gets one result.
        internalListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                dispatchLocationChanged(location);
                resetInternalListener();
            }

            @Override
            public void onStatusUpdate(String provider, int status, String extras) {
            }

            @Override
            public void onLocationError(int error, ErrInfo msg) {
                dispatchLocationError(error, msg);
                resetInternalListener();
            }
        };

        // A fresh option forced to high frequency with GPS on; it becomes the option of the
        // registerListener path.
        updateOption = getUpdateOption();
        updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setGpsEnabled(true);
        BizManager.getInstance().init(context);
        AppStateMonitor.getInstance().init(context);
        SystemUtil.init(context.getApplicationContext());
        // Registers this manager so onAppStateChanged can clear permission downgrade data on each
        // return to the foreground.
        AppStateMonitor.getInstance().addListener(this);

        DIDILocBusinessHelper.getInstance().init(context);
        DIDILocBusinessHelper.getInstance().start();

        // Initialises the fused-location module at construction, before any request can switch
        // fused location on.
        com.didi.flp.v3.FlpInitializer.INSTANCE.init(context);

        logMessage("DIDILocationManager single instance constructed!!");
    }

    /**
     * 获取定位SDK单例
     *
     * @param context: application 的context
     * @return 只持有application的context，不会内存泄露；context 为 null 时返回 null
     */
    public static DIDILocationManagerImpl getInstance(Context context) {
        // A null context gives null rather than an exception, so callers must check the result.
        if (context == null) return null;
        // another application than the last one (a new process, as each test has) gets a new manager
        boolean newApplication = appContext != context.getApplicationContext();
        appContext = context.getApplicationContext();
        // Double-checked locking: the outer test skips the lock on the common path, and the inner
        // test stops two threads from both building a manager.
        if (instance == null || newApplication) {
            synchronized (DIDILocationManagerImpl.class) {
                if (instance == null || newApplication) {
                    if (instance != null) {
                        instance.stopLocService(); // the last application's locating ends with it
                    }
                    instance = new DIDILocationManagerImpl(appContext);
                }
            }
        }
        return instance;
    }

    @MainThread
    public void try2Recovery(final LocRecoveryManager.RecoveryStrategy strategy, final String refer, int delayInMs) {

        logMessage("LocManager::try2Recovery: " + strategy + ", refer:" + refer);
        // Raised before gatherWrappers so that call keeps the internal listener's scenes and
        // listeners instead of resetting them.
        recovering = true;
        pendingWrappers.clear();
        // gatherWrappers stops the service and returns the wrappers the center held; when called
        // off the dispatcher thread it returns an empty list and stops nothing.
        pendingWrappers.addAll(gatherWrappers());
        recovering = true;
        ThreadDispatcher.getDefault().postDelayed(new Runnable() {
            @Override
            public void run() {
                logMessage("LocManager::" + strategy + ": do try2Recovery");
                //完成恢复工作
                recovering = false;

                // DEGRADE drops the center and the running flag, so the first replayed wrapper
                // goes through startLocService and builds a new LocCenter with inDegrade true;
                // later wrappers are added to it.
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    inDegrade = true;
                    running = false;
                    locCenter = null;
                } else {
                    inDegrade = false;
                }

                for (LocationListenerWrapper wrapper : pendingWrappers) {
                    requestLocationUpdatesInternal(wrapper, strategy.name());
                }
            }
        }, delayInMs);
    }

    @Override
    public String getVersion() {
        return "4.0.2.81-partner";
    }

    public void setPermissionSwitch(boolean switchOn) {
        Utils.setPermissionSwitch(switchOn);
    }

    public void saveAppVersion(String currentAppVersion) {
        Utils.saveAppVersion(appContext, currentAppVersion);
    }

    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return LocationStorage.getInstance().getReverseGeoResult();
    }

    /**
     * 开始导航定位
     */
    @Override
    public synchronized int startNavLocate(DIDILocationListener navLocListener, String traceId) {
        // An empty trace id returns -1 before any flag, listener or fused-location state is
        // touched.
        if (TextUtils.isEmpty(traceId)) {
            return -1;
        }
        logMessage("LocManager::startNavLocate");
        // Kept in Config so stopLocating can unregister the same listener later.
        Config.mNaviLocListener = navLocListener;
        DIDIGpsStuckStatHelper.getInstance().start();
        navLocating = true;
        setUseFlp(true);
        recordSceneEvent("开启导航\n开启融合定位");
        // A fresh local option, not the shared field; its module key is the trace id, which passes
        // the module-key check in requestLocationUpdates.
        DIDILocationUpdateOption updateOption = getUpdateOption();
        updateOption.setModuleKey(traceId);
        updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setGpsEnabled(true);
        return requestLocationUpdates(navLocListener, updateOption);
    }

    public void setLogFile(File dir) {
        LogHelper.setLogDir(dir);
    }

    /**
     * The Manager will not use this.
     */
    @Override
    @Deprecated
    public void setExtraInfo(Object extraInfo) {
    }

    /**
     * 设置灰度配置
     */
    @Deprecated
    public void setApolloConfig(String params) {
        ApolloProxy.getInstance().setConfig(params);
    }

    /**
     * 请求定位更新，结果回调到 listener
     *
     * @param listener
     * @param option
     */
    public int requestLocationUpdates(final DIDILocationListener listener, final DIDILocationUpdateOption option) {
        Utils.log("locMagrImpl requestLocationUpdates, " + listener + ", " + option);
        if (listener == null || option == null) {
            return -1;
        }

        // GPS is always turned on here, whatever the caller asked for.
        if (!option.isGpsEnabled()) {
            //GPS定位默认选中true
            option.setGpsEnabled(true);
        }

        // Super-high frequency falls back to high frequency when Utils says the device cannot
        // support it.
        if (option.getIntervalMode() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY) {
            if (!Utils.canUseSuperHighFrequency(appContext)) {
                option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            }
        }

        // A missing module key is reported as error 202 through a posted task, so the listener
        // hears of it after this method has returned -1.
        if (TextUtils.isEmpty(option.getModuleKey())) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMessage("业务模块没有被授权。");
            ThreadDispatcher.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }

        // Returns 0 once the request is queued; it does not show that the service actually
        // started.
        ThreadDispatcher.getDefault().post(new Runnable() {
            @Override
            public void run() {
                requestUpdatesWithOption(listener, option);
            }
        });

        return 0;
    }

    /**
     * 设置状态，只接受 0 或 1
     *
     * @param state
     */
    public void setState(int state) {
        //仅在服务未启动前可以设置
        if (running) {
            return;
        }

        // Values other than 0 or 1 are ignored without any signal to the caller.
        if (state == 1 || state == 0) {
            Utils.setState(state);
        }
    }

    /**
     * 查看定位开关是否打开
     *
     * @return
     */
    @Override
    public boolean isLocationActive() {
        return Utils.isLocationSwitchOn(appContext);
    }

    /**
     * 设置POI 信息
     */
    public void setPoiInfo(String traceId, RpcPoiBaseInfo location, RpcPoiBaseInfo reverseGeoResult, List<RpcPoiBaseInfo> pois) {
        LocationStorage.getInstance().setPoiInfo(traceId, location, reverseGeoResult, pois);
    }

    public void setMockLocation(boolean enable) {
        mockLocationEnabled = enable;
        if (enable) {
            logMessage("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    /**
     * @return SDK build time.
     */
    public String getBuildTime() {
        return "202510291714";
    }

    /**
     * 设置测试标志
     *
     * @param testTag
     */
    public void setTestTag(String testTag) {
        DIDILocationManagerImpl.testTag = testTag;
    }

    /**
     * 判断当前是否处于漂移且定位信号差的状态中
     * 结果在 ApolloProxy 给出的间隔内缓存
     */
    public boolean isDriftAndLowConfidence() {
        // Results are cached per interval: with an interval of 30000 ms, a last check at 100000
        // and a call at 120000, the gap of 20000 is shorter, so the cached value is returned.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastDriftCheckTime < ApolloProxy.getDriftCheckInterval()) {
            return driftAndLowConfidence;
        }
        // Both checks must hold: the jammer interceptor reports jamming and the low-confidence
        // helper, reached through isProviderAvailable, reports low confidence.
        driftAndLowConfidence = isJammed() && isProviderAvailable();
        logMessage("isDriftAndLowConfidenceStatus=" + driftAndLowConfidence);
        lastDriftCheckTime = currentTime;
        return driftAndLowConfidence;
    }

    /**
     * 由 DIDILocationLowConfidenceHelper 判断
     */
    @Override
    public boolean isProviderAvailable() {
        return DIDILocationLowConfidenceHelper.getInstance().isLowConfidence();
    }

    @Override
    public synchronized void stopLocating() {
        logMessage("LocManager::stopNavLocate");
        DIDIGpsStuckStatHelper.getInstance().stop();
        navLocating = false;
        // Fused location stays on when all-scene mode started it; stopFlp turns it off later in
        // that case.
        if (!flpRunning) {
            setUseFlp(false);
        } else {
            logMessage("LocManager::stopNavLocate::isStartFlp is true");
        }
        // When no navigation listener was stored, unregisterListener gets null and returns -1
        // without posting anything.
        unregisterListener(Config.mNaviLocListener);
        Config.mNaviLocListener = null;

        if (SensorExperimentConfig.isAllSceneEnabled()) {
            //全场景开关打开时
            FLPManager.getInstance().setSceneState(1);
        }

        // The report is sent only when the background thread exists and is alive; otherwise the
        // collected data is neither reported nor cleared here.
        if (ThreadDispatcher.getBackground() != null && ThreadDispatcher.getBackground().isAlive()) {
            ThreadDispatcher.getBackground().post(new Runnable() {
                @Override
                public void run() {
                    LocOutToNavOmegaUtils.report();
                    LocOutToNavOmegaUtils.clear();
                }
            });
        }
    }

    /**
     * 获得 SIM 卡与定位权限的状态
     *
     * @return bit0 置位表示 SIM 卡不可用，bit1 置位表示定位权限未打开
     */
    public int getSimAndPermissionFlags() {

        TelephonyManager tm = (TelephonyManager) SystemServiceUtils.getSystemService(appContext, Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();

        int data;
        // SIM absent or unknown gives 0, any other SIM state gives 1.
        data = (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) ? 0 : 1;

        // XOR inverts the SIM bit: no SIM and no permission gives (0^1)|2 = 3, a ready SIM with
        // permission granted gives 0.
        return (data ^ 1) | (!Utils.isLocationPermissionGranted(appContext) ? 2 : 0);
    }

    @Override
    public DIDILocation getLastLocation() {
        return LocationStorage.getInstance().getLastLocation();
    }

    /**
     * 设置定位权限策略
     * 仅在定位服务未运行时生效
     *
     * @param locatePermissonStrategy
     */
    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy locatePermissonStrategy) {
        logMessage("setLocatePermissonStrategy strategy=" + locatePermissonStrategy + " isRunning=" + running);
        // A null strategy or a running service leaves the current strategy in place without
        // reporting it.
        if (running || locatePermissonStrategy == null) {
            return;
        }
        Config.sPermissionStrategy = locatePermissonStrategy;
    }

    public int registerListener(final DIDILocationListener locListener, final String refer) {
        // A null listener returns -1 and posts nothing, unlike an empty refer, which posts error
        // 202 to the listener.
        if (locListener == null) {
            return -1;
        }
        if (TextUtils.isEmpty(refer)) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMessage("业务模块没有被授权。");
            ThreadDispatcher.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    locListener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }

        // Registration happens later on the dispatcher thread; the 0 only means it was queued.
        ThreadDispatcher.getDefault().post(new Runnable() {
            @Override
            public void run() {
                registerListenerInternal(locListener, refer);
            }
        });

        return 0;
    }


    /**
     * 全场景的延迟时间
     *
     * @return 未开启全场景时返回 0
     */
    public int getFlpAllSceneDelayTime() {
        if (!SensorExperimentConfig.isAllSceneEnabled()) {
            logMessage("LocManager::getFlpAllSceneDelayTime,no all scene");
            return 0;
        } else {
            final int delayTime = SensorExperimentConfig.getAllSceneDelayTime();
            logMessage("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
            return delayTime;
        }
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult poiInfo, @NonNull String geoHash) {
        LocationStorage.getInstance().setReverseGeoResult(poiInfo, geoHash);
    }

    public void stopFlp() {
        // With all-scene mode off nothing changes, flpRunning included.
        if (!SensorExperimentConfig.isAllSceneEnabled()) {
            logMessage("LocManager::stopFlp,no all scene");
            return;
        }

        flpRunning = false;
        // Navigation still needs fused location, so only the all-scene flag is cleared while
        // navigating.
        if (!navLocating) {
            logMessage("LocManager::stopFlp");
            setUseFlp(false);
            recordSceneEvent("全场景结束\n关闭融合定位");
        } else {
            logMessage("LocManager::stopFlp,but isStartNavLocateForFlp true");
            recordSceneEvent("全场景结束\n不关闭融合定位");
        }
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        // The mode changes only when the remote switch allows it and the mode really differs; the
        // stack trace logged for SAVE_GPS_POWER records which caller asked for it.
        if (ApolloProxy.getInstance().isLocateModeEnabled() && Config.getLocateMode() != locateMode) { // 前置条件灰度是否打开
            Config.setLocateMode(locateMode);
            if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
                logMessage("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
            }
        }
    }

    /**
     * 判断当前定位信号是否干扰状态
     */
    public boolean isJammed() {
        // Without an application context there is no interceptor to ask, so the answer is false.
        if (appContext != null) {
            return FilterJammerLocationStrategyInterceptor.getInstance(appContext).isJamming();
        }
        return false;
    }

    public int unregisterListener(final DIDILocationListener locListener) {
        if (locListener == null) {
            return -1;
        }

        // Removal runs on the dispatcher thread, in order after any registration or request posted
        // before it.
        ThreadDispatcher.getDefault().post(new Runnable() {
            @Override
            public void run() {
                unregisterListenerInternal(locListener);
            }
        });

        return 0;
    }

    @Override
    public int getLocateCount() {
        // Bit 8 (256) marks an unavailable GPS sensor and bit 9 (512) a missing fine-location
        // permission; both give 768.
        int status = 0;
        if (!SensorMonitor.getInstance(appContext).isGpsSensorAvailable()) {
            status += (1 << 8);
        }
        final int permission = Utils.checkPermission(appContext, "android.permission.ACCESS_FINE_LOCATION");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            status += (1 << 9);
        }

        return status;
    }

    @Override
    public void setTraceId(String traceId) {
        TraceIdStore.save(appContext, traceId);
    }

    /**
     * 获取系统定位信息
     *
     * @return
     */
    @Nullable
    @Override
    public Location getSystemLocation(@NonNull String provider) {
        return LocationStorage.getInstance().getSystemLocation(provider);
    }

    @Override
    public void setScene(DIDIScene scene) {
        DIDISceneHelper.setScene(scene);
    }

    @Override
    public void onAppStateChanged(AppStateMonitor.AppState appState) {
        // Only the FOREGROUND transition is handled; other states are ignored.
        if (appState == AppStateMonitor.AppState.FOREGROUND) {
            //清空降权数据
            Utils.clearPermissionDowngrade();
            logMessage("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + Utils.isLocationPermissionGranted(appContext));
        }
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        // Returns a new option on every call, so changes to one result never touch another.
        return new DIDILocationUpdateOption();
    }

    /**
     * 定位应用是否拥有定位权限正常
     *
     * @return
     */
    public boolean isPermissionStatusActive() {
        int permission = 0;
        if (Utils.isLocationPermissionGranted(getContext())) {
            int result = Utils.getLocationPermissionLevel(getContext());
            // Levels 3 and 1 count as active here, while isLocationCached accepts 3 and 2 and
            // isDebugMode only 3.
            permission = (result == 3 || result == 1) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else {
            permission = PackageManager.PERMISSION_DENIED;
        }
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getUpdateCount() {
        // Bit 4 (16) marks inaccurate GPS, bit 5 (32) a missing permission, and bit 6 (64) is set
        // when the location switch is on; for example, inaccurate GPS with permission granted and
        // the switch on gives 80.
        int status = 0;
        if (!SensorMonitor.getInstance(appContext).isGpsAccurate())
            status += (1 << 4);
        if (!Utils.isLocationPermissionGranted(appContext)) {
            status += (1 << 5);
        }
        if (Utils.isLocationSwitchOn(appContext)) {
            status += (1 << 6);
        }
        return status;
    }

    public void startFlp() {
        if (!SensorExperimentConfig.isAllSceneEnabled()) {
            logMessage("LocManager::startFlp,no all scene");
            return;
        } else {
            logMessage("LocManager::startFlp");
        }
        // The flag is set before setUseFlp, so a later stopLocating leaves fused location on even
        // when the remote switch kept Config unchanged.
        flpRunning = true;
        setUseFlp(true);
        recordSceneEvent("全场景开启融合定位");
    }

    public void setVerbose(boolean isVerbose) {
        //仅在服务未启动前可以设置
        if (running) {
            return;
        }
        Utils.setVerbose(isVerbose);
    }

    @Override
    public boolean isDebugMode() {
        return Utils.isLocationPermissionGranted(getContext()) && Utils.getLocationPermissionLevel(getContext()) == 3;
    }

    /**
     * 是否开启定位漂移
     *
     * @param enable
     */
    public void enableLocDrift(boolean enable) {
        logMessage("enableLocDrift: " + enable);
        driftEnabled = enable;
    }

    @Deprecated
    public void setLegacyParam(String v) {
    }

    /**
     * 可为外部提供traceId，便于追综
     *
     * @return
     */
    @Override
    public String getTraceId() {
        // Gives an empty string while no LocCenter exists, for example after stopLocService or a
        // DEGRADE recovery.
        return locCenter != null ? locCenter.getTraceId() : "";
    }

    @Override
    public boolean isLocationCached() {
        boolean permission = false;
        if (Utils.isLocationPermissionGranted(getContext())) {
            int result = Utils.getLocationPermissionLevel(getContext());
            permission = (result == 3 || result == 2);
        }
        return permission;
    }

    @Deprecated
    public void setLegacyFlag(boolean legacy) {
    }

    @Override
    public String getSdkKey() {
        return "";
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * 内部SDK参数清理
     */
    public final void resetInternalListener() {
        // Clearing the module key means the next registerListener starts a new scene string
        // instead of extending the old one.
        listeners.clear();
        updateOption.setModuleKey(null);
        // Posted, not immediate: the later unregisterListenerInternal call finds internalListener
        // outside the listeners set, so it cannot loop back here, and it stops the service once
        // LocCenter has no listeners left.
        unregisterListener(internalListener);
    }

    public final void logMessage(String message) {
        LogHelper.log(message);
        Utils.log(message);
    }

    public final void dispatchLocationError(int errorCode, ErrInfo errInfo) {
        if (listeners == null) return;
        // HashSet order is unspecified, so listeners are called in no fixed order; unregistering
        // from inside a callback is posted, so it does not change the set during this loop.
        for (DIDILocationListener locationListener : listeners) {
            locationListener.onLocationError(errorCode, errInfo);
        }
    }

    public final void dispatchLocationChanged(DIDILocation location) {
        if (listeners == null) return;
        for (DIDILocationListener locationListener : listeners) {
            locationListener.onLocationChanged(location);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public void stopLocServiceAsync() {
        ThreadDispatcher
                .getDefault()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // gatherWrappers stops the service on the dispatcher thread, resetting the
                        // internal listener unless recovery is running; the returned wrappers are
                        // discarded.
                        gatherWrappers();
                    }
                });
    }

    @MainThread
    public final List<LocationListenerWrapper> gatherWrappers() {
        List<LocationListenerWrapper> clonedWrappers = new ArrayList<>();
        // Off the dispatcher thread nothing is stopped and the list comes back empty.
        if (!ThreadDispatcher.getDefault().isCurrentThread()) {
            return clonedWrappers;
        }
        //1.need to clear internal listener for stop then reset
        if (running && locCenter != null) {
            // During recovery the internal listener keeps its callers and scenes, so its
            // re-requested wrapper goes on serving them.
            if (!recovering) {
                resetInternalListener();
            }
            // Copied before stopLocService destroys the center and drops its reference.
            clonedWrappers.addAll(locCenter.getListenerWrappers());
            stopLocService();
        }
        return clonedWrappers;
    }

    @MainThread
    public final void unregisterListenerInternal(final DIDILocationListener locListener) {
        // Removing the last registered caller also retires the internal listener; a listener that
        // was never registered makes remove return false and skips this.
        if (listeners.remove(locListener) && listeners.isEmpty()) {
            resetInternalListener();
        }

        if (recovering) {
            // The first pending wrapper with this exact listener is removed; the break is needed
            // because the for-each would throw ConcurrentModificationException if it continued
            // after the removal.
            for (LocationListenerWrapper wrapper : pendingWrappers) {
                if (wrapper.getListener() == locListener) {
                    pendingWrappers.remove(wrapper);
                    break;
                }
            }
            return;
        }

        //1.non-running or mLocCenter nonCache
        if (!running || locCenter == null) {
            return;
        }

        //2.for internalListener
        if (locListener == internalListener && listeners.size() > 0) {
            return;
        }

        locCenter.removeListener(locListener);

        // The service stops only when the center has no listeners and no registered callers
        // remain.
        if ((locCenter.getListenerCount() == 0) && listeners.size() == 0) {
            stopLocService();
        }
    }

    @MainThread
    public final void registerListenerInternal(DIDILocationListener locListener, String scene) {
        listeners.add(locListener);

        //update scenes
        String scenes = updateOption.getModuleKey();
        if (!TextUtils.isEmpty(scenes)) {
            // Each call appends, duplicates included: a key "a" with scene "b" becomes "a|b", and
            // registering "b" again gives "a|b|b".
            scenes = scenes + "|" + scene;
        } else {
            scenes = scene;
        }
        updateOption.setModuleKey(scenes);

        // Every registration builds a new wrapper around the same internalListener and the shared
        // option.
        requestUpdatesWithOption(internalListener, updateOption);
    }

    @MainThread
    public final void requestUpdatesWithOption(final @NonNull DIDILocationListener locationListener,
                   final @NonNull DIDILocationUpdateOption updateOption) {
        LocationListenerWrapper wrapper = new LocationListenerWrapper(locationListener, updateOption);
        requestLocationUpdatesInternal(wrapper, "normal");
    }

    @MainThread
    public final void requestLocationUpdatesInternal(@NonNull LocationListenerWrapper wrapper, String refer) {
        // During recovery the wrapper is only queued; try2Recovery's delayed task replays it.
        if (recovering) {
            pendingWrappers.add(wrapper);
            return;
        }

        Utils.log("locMagrImpl requestLocationUpdatesInternal"
                + ", refer: " + refer
                + ", isRunning:" + running
                + ",mLocCenter: " + locCenter
                + ", listeners: " + wrapper.getListener() + ", " + wrapper.getOption());

        if (running && locCenter != null) {

            final DIDILocation lastLoc = LocationStorage.getInstance().getLastLocation();
            // The stored fix is replayed at once if it is effective and no newer dispatch exists:
            // with the last dispatch at 1000 and a stored local time of 1200 it is delivered, with
            // 900 it is not.
            if (lastLoc != null && lastLoc.isEffective()
                    && (locCenter.getLastDispatchedLocation() == null
                    || locCenter.getLastDispatchedLocation().getDispatchTime() <= lastLoc.getLocalTime())) {
                wrapper.getListener().onLocationChanged(lastLoc);
            }

            locCenter.addListener(wrapper);

        } else {
            // With no running center, this wrapper starts the service and becomes its first
            // listener.
            startLocService(wrapper);
        }

    }

    public final void setUseFlp(boolean open) {
        logMessage("set useFlp:" + open);
        // Config changes only when the remote switch allows fused location and the value actually
        // differs.
        if (ApolloProxy.getInstance().isUseFlpEnabled() && Config.isUseFlp() != open) {
            Config.setUseFlp(open);
        }
    }

    public final void recordSceneEvent(String event){
    }

    /**
     * 启动定位
     *
     * @param listener
     * @return 0
     */
    public final synchronized int startLocService(LocationListenerWrapper listener) {
        // Wall-clock time, unlike the elapsedRealtime used for drift checks.
        lastStartTime = System.currentTimeMillis();
        // Reinitialised on every start because stopLocService closes LogHelper.
        LogHelper.init(appContext);

        if (!serviceStarted) {
            startup.StartupHelper.getInstance().init(appContext);
            serviceStarted = true;
        }

        logMessage("LocManager # startLocService called"
                + ", locListener hash " + listener.hashCode()
                + ", mIsInDegrade:" + inDegrade
        );

        logMessage("SDK VER : 4.0.2.81-partner"
                + ", BUILD : 202510291714"
                + ", mIsInDegrade:" + inDegrade
                + ", app_version_code:" + com.didi.sdk.tools.utils.AppInfoUtils.Version.getVersionCode(appContext)
        );

        // An existing center is reused; only a missing one is rebuilt with the current degrade
        // flag.
        if (locCenter == null) {
            locCenter = new LocCenter(appContext, firstLocCenter, inDegrade);
            firstLocCenter = false;
        }

        locCenter.start(listener);
        // Set only after start returns, so code running inside start still sees the earlier value.
        running = true;
        logMessage("-startLocService- : success!");
        return 0;
    }

    /**
     * 立即停止定位 及 内部SDK参数清理
     */
    public final void stopLocService() {

        //0.检查是否启动了服务
        if (!running && locCenter == null) {
            return;
        }

        //1.1 把有状态信息的Center mLocCenter = null
        if (locCenter != null) {
            locCenter.destroy();
        }
        locCenter = null;
        // Also torn down on each stop, although the constructor is the only place in this class
        // that starts it.
        DIDILocBusinessHelper.getInstance().destroy();

        //2.统一设置的内存中的标志位
        LogHelper.close();
        // Cleared last, after the center and logging are shut down.
        running = false;
    }

    // The facade's names (DIDILocationManager), each handed on to a member above.
    @Override
    public int requestUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestLocationUpdates(listener, option);
    }

    @Override
    public int removeLocationListener(DIDILocationListener listener) {
        return unregisterListener(listener);
    }

    @Override
    public int addNavListener(DIDILocationListener listener, String bizTag) {
        return registerListener(listener, bizTag);
    }

    @Override
    public void setDumpFile(File dumpLogFile) {
        setLogFile(dumpLogFile);
    }

    @Override
    public String getBuildInfo() {
        return getBuildTime();
    }

    @Override
    public int getErrorCode() {
        return getSimAndPermissionFlags();
    }

    @Override
    public int getLocateStatus() {
        return getLocateCount();
    }

    @Override
    public boolean isMockEnabled() {
        return mockLocationEnabled;
    }

    @Override
    public boolean isNavigating() {
        return navLocating;
    }

    @Override
    public boolean isBackgroundLocation() {
        return AppStateMonitor.getInstance().getAppState() == AppStateMonitor.AppState.BACKGROUND;
    }

    @Override
    public void setOptionEnabled(boolean enable) {
        // true maps to state 1 and false to 0, so the running check in setState applies here too.
        setState(enable ? 1 : 0);
    }

    @Override
    public void setUpdateInterval(int interval) {
        // Changes only the shared option of the registerListener path, and only for requests made
        // after this call.
        updateOption.setInterval(interval);
    }

    @Override
    public void clearCache() {
        LocCacheManager.getInstance().clear();
    }

    @Override
    public void reportPoi(String traceId, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> middle) {
        setPoiInfo(traceId, start, end, middle);
    }

    @Override
    public void release() {
        // Stops asynchronously; the manager instance itself stays in place for later requests.
        stopLocServiceAsync();
    }

    public void collectWrappersInBackground() {
        stopLocServiceAsync();
    }

    // Kept for the API; this (partner) build does not use them, as getSdkKey gives "".
    @Override
    public void setAppKey(String key) {
    }

    @Override
    public void setBizTag(String bizTag) {
    }

    @Override
    public void setChannel(String channel) {
    }

    @Override
    public void setUserId(String uid) {
    }

    @Override
    public void setOfflineEnabled(boolean offlineEnabled) {
    }

    @Override
    public void setOnlyOsLocationAbroad(boolean onlyOSLocationAbroad) {
    }

    @Override
    public void setSmoothEnabled(boolean newEnabled) {
    }
}
