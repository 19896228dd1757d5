/*
 * Stores location fixes for the logged-in user in a local DriverDatabase and hands them back for
 * reporting. register adds the login and locate-state listeners. Locate start and stop events are
 * delayed through Schedulers and then turn TrackSaver on or off, which attaches a location
 * callback and the sensor monitor. Each accepted fix becomes a Track on one shared worker thread,
 * the same thread that runs the async load, remove and clear calls, so those database tasks run
 * one at a time in submission order. Logging in or out clears the cache.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LoginEvents;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.foundation.tools.SensorMonitor;
import com.didi.sdk.tools.utils.PhoneUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import extrapoint.MapExtraPointDataManager;
import extrapoint.DIDILocationWrapper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class TrackManager {

    public static final String TAG = "TrackManager -> ";

    /**
     * A single worker runs queued tasks in order, so a clear submitted after a save cannot
     * overtake it, and a load sees every insert queued before it.
     */
    public static final ExecutorService executor;

    public static ExecutorService getExecutor() {
        return TrackManager.executor;
    }

    static {
        executor = Executors.newSingleThreadExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable runnable) {
                        Thread thread = new Thread(runnable, "TrackManagerThread");
                        // The handler fires for tasks passed to execute, such as saveTrack. For
                        // tasks passed to submit, Java stores the exception in the returned Future
                        // instead, so those failures only show up through Future.get.
                        thread.setUncaughtExceptionHandler(
                                new Thread.UncaughtExceptionHandler() {
                                    @Override
                                    public void uncaughtException(Thread t, Throwable e) {
                                        OmegaTracker.getInstance().trackError("driver_track", e);
                                        LocationReportBusinessServiceProviderImpl.logError(TAG, "计费点处理线程异常!", e);
                                    }
                                });
                        return thread;
                    }
                });

    }

    private TrackManager() {}

    /**
     * The listeners below take effect only once this is called; nothing else in this class adds
     * them.
     */
    public static void register() {
        UserManager userManager = UserManager.getInstance();
        userManager.addLoginStateListener(loginStateListener);
        userManager.addLoginSuccessListener(loginSuccessListener);
        LocationProvider.getInstance().addLocateStateListener(locateStateListener);
    }

    public static String getEncryptedPhone() {
        UserManager userManager = UserManager.getInstance();
        String phone = userManager.getPhone();
        // Returns null rather than an empty string when no phone is known; the location callback
        // checks for this before saving.
        return !TextUtil.isEmpty(phone) ? PhoneUtil.encrypt(phone) : null;
    }

    public static void startSaving() {
        TrackSaver.start();
    }

    public static void stopSaving() {
        TrackSaver.stop();
    }

    public static Future<Integer> clearCacheAsync() {
        return executor.submit(TrackManager::clearCache);
    }

    /**
     * The Future yields the count that deleteTracksUpTo reports for the given id.
     */
    public static Future<Integer> removeTracksAsync(final long oldestIdOfUndeletedTracks) {
        return executor.submit(() -> removeTracksUpTo(oldestIdOfUndeletedTracks));
    }

    public static Future<List<Track>> loadUnreportedTracksAsync() {
        return executor.submit(TrackManager::loadUnreportedTracks);
    }

    public static final LoginEvents.LoginStateListener loginStateListener =
            (loggedIn) -> onLoginStateChanged(loggedIn);
    public static final LoginEvents.LoginSuccessListener loginSuccessListener =
            TrackManager::onLoginSuccess;
    public static final TrackLocateStateListener locateStateListener =
            new TrackLocateStateListener();

    public static class TrackLocateStateListener implements LocationService.LocateStateListener {

        public final Runnable startRunnable;
        public final Runnable stopRunnable;

        private TrackLocateStateListener() {
            this.startRunnable = () -> TrackManager.startSaving();
            this.stopRunnable = () -> TrackManager.stopSaving();
        }

        // Start/stop are delayed so that a quick opposite event cancels the pending one
        @Override
        public void onLocateStart() {
            // Example: a start at 0 ms and a stop at 400 ms leave only the stop pending, which
            // runs at 1400 ms, so saving never starts.
            Schedulers.remove(this.stopRunnable);
            Schedulers.postDelayed(this.startRunnable, 1000L);
        }

        @Override
        public void onLocateStop() {
            Schedulers.remove(this.startRunnable);
            Schedulers.postDelayed(this.stopRunnable, 1000L);
        }
    }

    /**
     * Runs on the calling thread; the Async variant is the one that goes through the shared
     * worker.
     */
    public static List<Track> loadUnreportedTracks() throws Exception {
        DriverDatabase db = DriverDatabase.getInstance();
        String phone = getEncryptedPhone();
        List<Track> tracks = db.queryUnreported(phone, LocationReportFlavor.getFlavor());
        // A null result from the database is logged as 0 entries but still returned as null, so
        // callers must handle null.
        LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "加载到未上报的计费点缓存 " + (tracks != null ? tracks.size() : 0) + "条");
        return tracks;
    }

    public static Integer removeTracksUpTo(long id) throws Exception {
        DriverDatabase db = DriverDatabase.getInstance();
        int count = db.deleteTracksUpTo(id);
        LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "移除了" + count + "条序列号<=" + id + "的计费点数据");
        return count;
    }

    public static Integer clearCache() throws Exception {
        DriverDatabase db = DriverDatabase.getInstance();
        int count = db.deleteAll();
        LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "清空计费点缓存，共移除" + count + "条数据");
        return count;
    }

    public static void onLoginSuccess() {
        LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "计费点模块监听到登录成功");
        clearCacheAsync();
    }

    public static void onLoginStateChanged(boolean loggedIn) {
        // Only the logged-out transition clears the cache here; a true value does nothing, since
        // login success is handled by onLoginSuccess.
        if (!loggedIn) {//退出登录
            LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "计费点模块监听到退出登录");
            clearCacheAsync();
        }
    }

    public static String resolvePhone(String phone) {
        UserManager userManager = UserManager.getInstance();
        String usedPhone = userManager.getPhone();
        // Compares the given value with the encryption of the current user's phone. On a match the
        // plain phone is returned; otherwise the input passes through unchanged, for example a
        // value stored under a different account.
        if (TextUtil.isEqual(phone, PhoneUtil.encrypt(usedPhone))) {//手机号为明文
            return usedPhone;
        }
        return phone;
    }

    public static class TrackSaver {

        public static void start() {
            registerLocateCallback();
        }

        public static void stop() {
            unregisterLocateCallback();
        }

        public static void registerLocateCallback() {
            LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "计费点模块注册定位回调");
            SensorMonitor sensorMonitor = SensorMonitor.getInstance();
            // The sensor monitor is started together with the callback so that the SensorData
            // built for each fix has readings; unregister stops both.
            sensorMonitor.start();
            LocationProvider locationProvider = LocationProvider.getInstance();
            locationProvider.addLocationCallback(locateCallback);
        }

        public static void unregisterLocateCallback() {
            LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "计费点模块反注册定位回调");
            SensorMonitor sensorMonitor = SensorMonitor.getInstance();
            sensorMonitor.stop();
            LocationProvider locationProvider = LocationProvider.getInstance();
            locationProvider.removeLocationCallback(locateCallback);
        }

        public static final LocationService.LocationCallback locateCallback = new LocationService.LocationCallbackAdapter() {
            @Override
            public void onLocation(LocationService.LocationEvent event) {
                if (event == null) {
                    LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "取消收集计费点数据.(数据为空)");
                    return;
                }

                UserManager userManager = UserManager.getInstance();
                // Fixes that arrive while logged out are dropped rather than queued, so no track
                // is stored without an owning phone.
                if (!userManager.isLoggedIn()) {//未登录
                    LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "取消收集计费点数据.(账户已退出)");
                    return;
                }

                String phone = TrackManager.getEncryptedPhone();
                // Covers both the null returned by getEncryptedPhone and an empty encrypted value.
                if (phone == null || TextUtils.isEmpty(phone)) {
                    LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "取消收集计费点数据.(账户手机号信息为空)");
                    return;
                }

                final String phoneEncrypted = phone;
                // Only the database write moves to the worker thread. The login and phone checks
                // above run on the calling thread when the event arrives, so the phone saved is
                // the one known at that moment.
                TrackManager.getExecutor().execute(() -> saveTrack(phoneEncrypted, event));
            }

            private void saveTrack(String phoneEncrypted, LocationService.LocationEvent event) {
                // The payload is cast to DIDILocation. Any other payload type throws a
                // ClassCastException on the worker thread, and that exception reaches the uncaught
                // handler because this task was queued with execute.
                Track track = TrackSaver.createTrack(phoneEncrypted, (DIDILocation) event.getPayload());

                DriverDatabase db = DriverDatabase.getInstance();
                // A return of -1 counts as a failed insert. The failure is only logged, the fix is
                // not retried, and the phone is passed through resolvePhone before it is written
                // to the log.
                if (-1L == (db.insertTrack(track))) {
                    LocationReportBusinessServiceProviderImpl.logWithTag(TAG, "插入计费点数据异常！！" +
                            "phone = " + TrackManager.resolvePhone(track.mPhone)
                            + ", track_id = " + (track.mOrderData != null ? track.mOrderData.mTrackId : null));
                }
            }
        };

        public static Track createTrack(String phone, DIDILocation payload) {
            return buildTrack(phone, payload);
        }

        @NonNull
        public static Track buildTrack(@NonNull String phone, @NonNull DIDILocation location) {
            Track track = new Track();
            // The phone stored here is the encrypted value, which is the same form
            // loadUnreportedTracks queries by.
            track.mPhone = phone;

            MapExtraPointDataManager mapExtraPointDataManager = MapExtraPointDataManager.getInstance();
            track.mMapExtraPointData = mapExtraPointDataManager.convert(
                    new DIDILocationWrapper(location)
            );
            // Order and sensor data are read when the worker runs this code. If the queue is busy,
            // that can be later than the moment the location itself was taken.
            track.mOrderData = Track.OrderData.fromCurrentOrder();
            track.mLocationData = Track.LocationData.from(location);
            track.mSensorData = Track.SensorData.from(SensorMonitor.getInstance());
            return track;
        }
    }
}
