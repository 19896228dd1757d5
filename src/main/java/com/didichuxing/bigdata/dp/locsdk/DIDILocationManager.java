package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocCenter;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationListenerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

/**
 * 单例式
 * <p>
 * The SDK's one locating session (LocCenter) and its listeners: the session starts with the first
 * listener and ends when the last one is removed. The app's LocationProvider asks through here too.
 */
public class DIDILocationManager {

    /**
     * Double-checked singleton holder; volatile so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static volatile DIDILocationManager sInstance;

    private volatile Context appContext;
    private LocCenter locCenter;
    /** The context the session was started with. */
    private Context sessionContext;
    private boolean flpEnabled;

    private DIDILocationManager() {
    }

    /**
     * Returns null for a null context and creates nothing, so callers must check the result.
     */
    public static DIDILocationManager getInstance(Context appContext) {
        if (appContext == null) {
            LogHelper.logInfo("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }
        if (sInstance == null) {
            synchronized (DIDILocationManager.class) {
                if (sInstance == null) {
                    sInstance = new DIDILocationManager();
                }
            }
        }
        // Set on every call. The application context is kept rather than the caller's context, so
        // an Activity is not held.
        Context application = appContext.getApplicationContext();
        if (sInstance.appContext != application) {
            // as DIDILocationManagerImpl starts it: the business helper (fixes, Wi-Fi, session id)
            // and its location-switch receiver, on the context in use
            DIDILocBusinessHelper.getInstance().init(application);
            DIDILocBusinessHelper.getInstance().registerSwitchReceiver();
        }
        sInstance.appContext = application;
        LocationStorage.getInstance().init(appContext);
        return sInstance;
    }

    /** The members of the locate manager's API (com.didi.sdk.foundation.location.DiLocateManager). */
    public static DIDILocationManager create(Context appContext) {
        return getInstance(appContext);
    }

    public DIDILocation getCurrentLocation() {
        return getLastLocation();
    }

    /** requestLocationUpdates; an option naming no module gets the key "locate_manager". */
    public int startLocating(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (option != null && TextUtils.isEmpty(option.getModuleKey())) {
            option.setModuleKey("locate_manager");
        }
        return requestLocationUpdates(listener, option);
    }

    public int removeListener(DIDILocationListener listener) {
        return removeLocationUpdateListener(listener);
    }

    public synchronized boolean isRunning() {
        return locCenter != null;
    }

    /** Gives the listener the newest fix, if one is known. */
    public void requestLocateOnce(DIDILocationListener listener, String tripId) {
        DIDILocation location = getLastLocation();
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }

    public void setLocatePermissonStrategy(Config.LocatePermissonStrategy strategy) {
        Config.sPermissionStrategy = strategy;
    }

    public void setAppVersion(String appVersion) {
        Utils.saveAppVersion(appContext, appVersion);
    }

    /** Session facts the locate manager hands over; no file here reads them back. */
    public String traceId, orderId, driverId, phone;
    public boolean honghuUser, debugMode;

    public void setHonghuUser(boolean honghuUser, Context context) {
        this.honghuUser = honghuUser;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public static DIDILocationManager hundredfortythreeurelsh(Context appContext) {
        return getInstance(appContext);
    }

    /**
     * 启动定位: adds the listener to the locating session (starting it), or gives a listener already
     * in it the new option. GPS is always asked for. Returns -1 for a null argument or a missing
     * module key (then error 202 is posted to the listener), 0 otherwise.
     */
    public synchronized int requestLocationUpdates(final DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null || option == null) {
            return -1;
        }
        if (!option.isGpsEnabled()) {
            //GPS定位默认选中true
            option.setGpsEnabled(true);
        }
        if (TextUtils.isEmpty(option.getModuleKey())) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMessage("业务模块没有被授权。");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }
        // a session of another application context than the one last set asks a location manager
        // no longer in use: a new one replaces it
        if (locCenter == null || sessionContext != appContext) {
            if (locCenter != null) {
                locCenter.destroy();
            }
            locCenter = new LocCenter(appContext, true, false);
            sessionContext = appContext;
        }
        locCenter.addListener(new LocationListenerWrapper(listener, option));
        return 0;
    }

    public int hundredfortythreefbljryh(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestLocationUpdates(listener, option);
    }

    /** 删除定位任务: the session ends with its last listener. */
    public synchronized int removeLocationUpdateListener(DIDILocationListener listener) {
        if (listener == null) {
            return -1;
        }
        if (locCenter != null) {
            locCenter.removeListener(listener);
            if (locCenter.getListenerCount() == 0) {
                locCenter.destroy();
                locCenter = null;
                DIDILocBusinessHelper.getInstance().destroy();
            }
        }
        return 0;
    }

    public int hundredfortythreesbzct(DIDILocationListener listener) {
        return removeLocationUpdateListener(listener);
    }

    /**
     * 获取定位对象: the last fix handed out, or before any the newest one Android holds.
     */
    public DIDILocation getLastKnownLocation() {
        return LocationStorage.getInstance().getLastLocation();
    }

    public DIDILocation getLastLocation() {
        return getLastKnownLocation();
    }

    public DIDILocation hundredfortythreelmoqjru() {
        return getLastKnownLocation();
    }

    /**
     * 获取定位option: a new option with the defaults, for the caller to fill in.
     */
    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    public DIDILocationUpdateOption getUpdateOption() {
        return getDefaultLocationUpdateOption();
    }

    public DIDILocationUpdateOption hundredfortythreevvktj() {
        return getDefaultLocationUpdateOption();
    }

    /**
     * 设置是否使用FLP (fused locating with dead reckoning).
     */
    public void enableFlp(boolean enabled) {
        LogHelper.logInfo("set use flp:" + enabled);
        flpEnabled = enabled;
    }

    /**
     * 判断当前是否处于漂移且定位信号差的状态中: fused locating is on and the last fix handed out
     * was dead-reckoned (no satellite fix behind it).
     */
    public boolean isDriftAndLowConfidence() {
        DIDILocation last = LocationStorage.getInstance().getLastLocation();
        return flpEnabled && last != null && (DIDILocation.SOURCE_FLP_VDR.equals(last.getSource())
                || DIDILocation.SOURCE_FLP_INERTIAL.equals(last.getSource()));
    }

    public boolean hundredfortythreerhcohx() {
        return isDriftAndLowConfidence();
    }
}
