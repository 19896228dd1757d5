/*
 * Wraps one DIDILocationManager as a single shared instance that starts, retunes and stops
 * location updates and passes each SDK callback on to a set of subscribers. SDK results enter
 * through the private locateListener. It runs each fix through correctLocation, which swaps in
 * coordinates from a CachedLocationRef when one is set and valid. It then saves a throttled copy
 * to DiLocateCache and forwards the fix. startLocate, stopLocate and updateLocateFrequency are
 * synchronized and share the started flag and intervalMode. getLatLng reads a position back from
 * the ref, then the SDK, then the persisted cache, in that order.
 */
package com.didi.sdk.foundation.location;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.DeviceEnv;
import com.didi.sdk.business.api.LocateConfig;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.sdk.tools.utils.LatLngUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.peltelin.driver.util.ClockUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务 - 定位管理类
 */
final class DiLocateManager {

    private static final String TAG = "LocationService -> ";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * guarantees the constructor runs only once.
     */
    private static final class Singleton {
        static final DiLocateManager INSTANCE = new DiLocateManager();

        private Singleton() {}
    }

    static DiLocateManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Created with the instance and never replaced, so every start, stop and one-shot request goes
     * to this same SDK manager.
     */
    private final DIDILocationManager locationManager = DIDILocationManager.create(AppEnvironment.getInstance().getAppContext());
    /**
     * Initial value only: both constructor branches overwrite it, and updateLocateFrequency
     * replaces it at run time.
     */
    private DIDILocationUpdateOption.IntervalMode intervalMode = DeviceEnv.getInstance().getAbTestConfig().isBatterySaveEnabled()
            ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE
            : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
    /**
     * Subscribers to corrected fixes, errors and status changes. The concurrent set lets
     * addListener and removeListener run while a callback is iterating it. stopLocate does not
     * clear it, so subscribers keep receiving after a later restart.
     */
    private final Set<DIDILocationListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Set by startLocate before the SDK is configured and cleared only by stopLocate; isLocating
     * combines it with the SDK's own running state.
     */
    private boolean started = false;
    /**
     * Source of override coordinates for correctLocation and getLatLng; it stays null until
     * setCachedLocationRef is called.
     */
    private LocationApi.CachedLocationRef cachedLocationRef;

    /**
     * Maps the config's location type to a protobuf coordinate system: 1 gives BD_09, 2 gives
     * GCJ_02, and any other value, including 0, gives WGS_84.
     */
    private static CoordinateType toCoordinateType(@LocationApi.LocationType int locationType) {
        if (locationType == 1) {
            return CoordinateType.BD_09;
        } else if (locationType == 2) {
            return CoordinateType.GCJ_02;
        } else {
            return CoordinateType.WGS_84;
        }
    }

    private static void logMessage(String message) {
        logWithThrowable(message, null);
    }

    /**
     * Writes each message at both error and debug level, with the throwable attached when one is
     * given.
     */
    private static void logWithThrowable(String message, Throwable e) {
        Logger2.getInstance().error(TAG, message, e);
        Logger2.getInstance().debug(TAG, message, e);
    }

    /**
     * The only listener registered with the SDK. Each callback logs, then forwards to every
     * subscriber in the listeners set.
     */
    private final DIDILocationListener locateListener = new DIDILocationListener() {

        private final static long MIN_UPDATE_INTERVAL_MS = 300L;
        private long lastUpdateTime = 0;

        @Override
        public void onLocationChanged(DIDILocation location) {
            // correctLocation returns null only for a null input, so the else branch below handles
            // a missing fix.
            final DIDILocation corrected = correctLocation(location);
            if (corrected != null) {
                logMessage("onLocationChanged lat = " + corrected.getLatitude() + ", lng = " + corrected.getLongitude() + ", localTime = " + corrected.getLocalTime());

                // The fix is persisted before subscribers are called, subject to the 300 ms
                // throttle in shouldUpdate.
                cacheLocation(corrected);
                final Iterator<DIDILocationListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    DIDILocationListener loc = iterator.next();
                    // Null entries are dropped during the walk. The concurrent set's iterator
                    // supports remove and does not throw on concurrent changes.
                    if (loc == null) {
                        iterator.remove();
                    } else {
                        loc.onLocationChanged(corrected);
                    }
                }
            } else {
                logMessage("onLocationChanged loc err: location is null");
                // A null fix is reported to subscribers as an error with code 0 and ErrInfo code
                // -1, so they see a failure rather than silence.
                onLocationError(0, new ErrInfo(-1));
            }
        }

        @Override
        public void onLocationError(int code, ErrInfo errInfo) {
            // Example: code 5 with an ErrInfo holding code 2 and message x yields "5, 2, x"; a
            // null errInfo yields just "5, ".
            String errMsg = code + ", ";
            if (errInfo != null) {
                errMsg += errInfo.getCode() + ", " + errInfo.getMessage();
            }
            logMessage("onLocationError loc err:" + code + " reason:" + errMsg);
            final Iterator<DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final DIDILocationListener loc = iterator.next();
                if (loc == null) {
                    iterator.remove();
                } else {
                    loc.onLocationError(code, errInfo);
                }
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String message) {
            logMessage("onStatusUpdate: name=" + provider + ", status=" + status + ", desc=" + message);
            final Iterator<DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final DIDILocationListener loc = iterator.next();
                if (loc == null) {
                    iterator.remove();
                } else {
                    loc.onStatusUpdate(provider, status, message);
                }
            }
        }

        /**
         * 根据节流策略缓存位置
         */
        private void cacheLocation(final DIDILocation loc) {
            if (shouldUpdate(loc)) {
                DiLocateCache.getInstance().saveDriverPosition(loc.getLatitude(), loc.getLongitude());
            }
        }

        // Throttle keyed on ClockUtils.now, with lastUpdateTime starting at 0 and moving only when
        // a fix is accepted. With fixes at 1000, 1200 and 1300 ms, the 1200 fix is skipped (200 <
        // 300) and the 1300 fix is saved.
        private boolean shouldUpdate(final DIDILocation loc) {
            if (loc == null) {
                return false;
            }

            final long now = ClockUtils.now();
            if (now - lastUpdateTime < MIN_UPDATE_INTERVAL_MS) {
                return false;
            }

            lastUpdateTime = now;
            return true;
        }
    };

    private DiLocateManager() {
        Logger2.getInstance().info(TAG, "定位模块创建");
        // Two flags pick the interval. With battery-save enabled in the A/B config, the mode is
        // NORMAL when location is enabled and BATTERY_SAVE otherwise. With battery-save disabled,
        // both branches use MORE_BATTERY_SAVE.
        if (LocationProvider.getInstance().isLocationEnabled()) {
            intervalMode = DeviceEnv.getInstance().getAbTestConfig().isBatterySaveEnabled()
                    ? DIDILocationUpdateOption.IntervalMode.NORMAL
                    : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        } else {
            intervalMode = DeviceEnv.getInstance().getAbTestConfig().isBatterySaveEnabled()
                    ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE
                    : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        }
    }

    private boolean isLocationMocked() {
        return false;
    }

    @Nullable
    LocationApi.LatLng getLatLng() {
        // Any non-null value from the ref is returned as is, ahead of the SDK and the persisted
        // cache.
        LocationApi.LatLng latLng = getCachedLatLng();
        if (latLng != null) {
            return latLng;
        }

        double lng;
        double lat;

        // Fallback order is the SDK's current fix, then the position persisted in DiLocateCache,
        // then 0,0. The chosen pair is returned only if LatLngUtil.isValidLatLng accepts it;
        // otherwise the result is null.
        final DIDILocation location = getLastLocation();
        if (location != null) {
            lng = location.getLongitude();
            lat = location.getLatitude();
        } else {
            final DiLocateCache.LocalCachedLocation cachedLocation = DiLocateCache.getInstance().getCachedLocation();
            if (cachedLocation != null) {
                lng = cachedLocation.lng;
                lat = cachedLocation.lat;
            } else {
                lat = 0;
                lng = 0;
            }
        }

        if (LatLngUtil.isValidLatLng(lat, lng)) {
            latLng = new LocationApi.LatLng(lat, lng);
        }
        return latLng;
    }

    @NonNull
    CoordinateType getCoordinateType() {
        final LocateConfig config = LocationProvider.getInstance().getLocateConfig();
        // Without a config the type defaults to 2, which toCoordinateType turns into GCJ_02.
        final int coordinateType = config == null ? 2 : config.getCoordinateType();
        return toCoordinateType(coordinateType);
    }

    void addListener(DIDILocationListener listener) {
        listeners.add(listener);
    }

    void removeListener(DIDILocationListener listener) {
        listeners.remove(listener);
    }

    void setCachedLocationRef(LocationApi.CachedLocationRef cachedLocationRef) {
        this.cachedLocationRef = cachedLocationRef;
    }

    @Nullable
    DIDILocation getLastLocation() {
        // Same fix as getRawLastLocation, but with coordinates replaced from the cached ref when
        // the ref holds a valid position.
        return correctLocation(locationManager.getCurrentLocation());
    }

    DIDILocation getRawLastLocation() {
        return locationManager.getCurrentLocation();
    }

    synchronized void startLocate() {
        // Logs the caller's stack trace to show which code triggered the start.
        logMessage("startLocate method stack" + Log.getStackTraceString(new Throwable()));

        final LocateConfig config = LocationProvider.getInstance().getLocateConfig();
        // Nothing starts without a config. started stays false, so a later call can try again.
        if (config == null) {
            return;
        }

        // Repeated calls are no-ops while started is set or the SDK reports running, so the SDK
        // setup runs once per start.
        if (isLocating()) {
            return;
        }

        // Set before the SDK is configured, so isLocating reports true even before startLocating
        // has made the SDK run.
        started = true;
        final boolean isHonghuUser = config.getSourceType() == SourceType.SourceTypeHonghu;
        logMessage("startLocate " + intervalMode + ", user_honghu: " + isHonghuUser);

        // Identity and trace settings are pushed on every start, so a restart picks up the current
        // config and device values.
        locationManager.setHonghuUser(isHonghuUser, AppEnvironment.getInstance().getAppContext());
        locationManager.setTraceId(DeviceEnv.getInstance().getTraceId());
        locationManager.setAppVersion(AppConfig.getInstance().getVersionName());
        locationManager.setOrderId(config.getOrderId());
        locationManager.setDriverId(config.getDriverId());
        locationManager.setLocatePermissonStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);
        locationManager.setPhone(DeviceEnv.getInstance().getPhone());

        if (AppConfig.getInstance().isDebuggable()) {
            locationManager.setDebugMode(true);
        }

        // Uses the current intervalMode and, through buildOption, the config's trip id.
        locationManager.startLocating(locateListener, buildOption(intervalMode));
    }

    synchronized void stopLocate() {
        if (isLocating()) {
            logMessage("stopLocate");
            started = false;
            // Detaches locateListener, then invokes the SDK manager's removeAllListeners by
            // reflection. A failure of that reflective call is only logged.
            locationManager.removeListener(locateListener);
            removeAllListenersByHook();
        }
    }

    boolean isLocating() {
        // True if started is set or the SDK itself reports running, so stopLocate still proceeds
        // when started is false but the SDK is running.
        return started || locationManager.isRunning();
    }

    @Nullable
    private DIDILocation correctLocation(DIDILocation location) {
        // A fix is corrected only when a ref exists and it yields a valid position; otherwise the
        // input is returned unchanged.
        if (location == null || cachedLocationRef == null) {
            return location;
        }

        final LocationApi.LatLng cachedLatLng = cachedLocationRef.get();
        if (cachedLatLng == null || !LatLngUtil.isValidLatLng(cachedLatLng.latitude, cachedLatLng.longitude)) {
            return location;
        }

        // Writes go to the object returned by DIDILocation.copy, not to the argument. The fields
        // are set by reflection under the declared names longtitude and latitude. On any
        // reflection failure the uncorrected input is returned.
        final DIDILocation loc = DIDILocation.copy(location);
        try {
            Field locField = DIDILocation.class.getDeclaredField("longtitude");
            locField.setAccessible(true);
            locField.set(loc, cachedLatLng.longitude);

            locField = DIDILocation.class.getDeclaredField("latitude");
            locField.setAccessible(true);
            locField.set(loc, cachedLatLng.latitude);
            return loc;
        } catch (Exception e) {
            logWithThrowable("Failed to modify location.", e);
            return location;
        }
    }

    synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode mode) {
        logMessage("updateLocateFrequency: " + mode);
        // The mode is stored first. If startLocate then returns early for lack of a config, the
        // mode is applied on the next successful start.
        intervalMode = mode;
        if (!isLocating()) {
            startLocate();
        } else {
            // update locate frequency.
            locationManager.setTraceId(DeviceEnv.getInstance().getTraceId());
            // While running, calling startLocating again with a fresh option applies the new
            // interval; the trace id is refreshed before that call.
            locationManager.startLocating(locateListener, buildOption(intervalMode));
        }
    }

    void requestLocateOnce() {
        // Ignored unless locating and a config exists. The fix arrives through locateListener, the
        // same path as regular updates.
        if (!isLocating() || LocationProvider.getInstance().getLocateConfig() == null) {
            return;
        }

        logMessage("requestLocateOnce");
        final String tripId = LocationProvider.getInstance().getLocateConfig().getTripId();
        locationManager.requestLocateOnce(locateListener, tripId);
    }

    @Nullable
    private LocationApi.LatLng getCachedLatLng() {
        return cachedLocationRef != null ? cachedLocationRef.get() : null;
    }

    private void removeAllListenersByHook() {
        final Class<? extends DIDILocationManager> clz = locationManager.getClass();
        try {
            final Method method = clz.getDeclaredMethod("removeAllListeners");
            method.setAccessible(true);
            method.invoke(locationManager);
        } catch (Exception e) {
            logWithThrowable("Failed to removeAllListenersByHook. ", e);
        }
    }

    /**
     * The trip id is attached only when the config has a non-empty one.
     */
    private DIDILocationUpdateOption buildOption(DIDILocationUpdateOption.IntervalMode intervalMode) {
        final DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setIntervalMode(intervalMode);
        final LocateConfig config = LocationProvider.getInstance().getLocateConfig();
        if (config != null && !TextUtil.isEmpty(config.getTripId())) {
            option.setTripId(config.getTripId());
        }
        return option;
    }
}
