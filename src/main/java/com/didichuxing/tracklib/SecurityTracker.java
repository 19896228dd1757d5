/*
 * init must run before anything else, because start reads the tracker context stored there and
 * fixes only reach checkers that init registered. Fixes flow into TrackManager and, while it is
 * started, RenneTixTracker. Findings come back through the CheckerCallback methods and the
 * sudden-brake handler and become JSON rows in the DatabaseManager queue. sendRequests drains that
 * queue on BackgroundExecutor. The shared sent set stops two overlapping drains from posting the
 * same row at once.
 */
package com.didichuxing.tracklib;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.model.CollectConfig;
import com.didichuxing.tracklib.model.Location;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import e50.BackgroundExecutor;
import e50.DebugUtils;
import ec0.GpsSample;
import ic0.JsonCodec;
import n40.DatabaseManager;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import p40.AccelerationChecker;
import p40.JoltChecker;
import p40.SensorChecker;
import q40.SensorDetectHolder;
import q40.SensorDetectModel;
import r40.ApiNames;
import r40.Constants;
import r40.DriverInfo;
import r40.KopConfig;
import rennetix.RenneTixTracker;

/**
 * The driving-risk tracker: {@link #init} takes the driver and the server, sets up the report queue
 * and the checkers (sudden acceleration, road-hazard approach, sensor model: sudden brakes) and
 * the safe-ride tracker (calls while driving); each fix given to {@link #onLocationChanged} goes to them, and
 * what they find is queued as a report. It runs while the driver is online (waiting for orders and
 * serving, scenes 1 and 2) and stops when the driver goes offline. The queued reports are sent to
 * the gateway ({@link ApiNames#API_UPLOAD_RISK_INFO}); each one the server answers leaves the queue.
 */
public final class SecurityTracker implements CheckerCallback<Location> {
    private static final SecurityTracker INSTANCE = new SecurityTracker();
    /**
     * One static client for every upload, so connections are reused across posts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Ids of requests already taken by a drain; it is concurrent because drains started by
     * different callers can overlap.
     */
    private final Set<String> sent = ConcurrentHashMap.newKeySet();
    /**
     * Volatile because init writes these under its lock while start, the getters and the callbacks
     * read them without it.
     */
    private volatile Context context;
    private volatile ITrackerContext trackerContext;
    private final DriverInfo driverInfo = new DriverInfo();
    /**
     * Null until init runs, so getJoltChecker returns null before then.
     */
    private JoltChecker joltChecker;

    public static SecurityTracker getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public JoltChecker getJoltChecker() {
        return joltChecker;
    }

    /**
     * Synchronized so two inits cannot interleave. The order matters: KopConfig is filled before
     * JsonCodec reads its key and secret, and driverInfo is refreshed before its id goes into
     * CollectConfig.
     */
    public synchronized void init(Context ctx, ITrackerContext trackerContext, IEnvContext envContext) {
        // The application context, so the singleton never holds on to a shorter-lived context.
        context = ctx.getApplicationContext();
        this.trackerContext = trackerContext;
        DebugUtils.init(context);
        KopConfig.applyTrackerContext(trackerContext);
        KopConfig.applyEnvContext(envContext);
        JsonCodec.setKeys(KopConfig.getAppSecret(), KopConfig.getAppKey());
        driverInfo.updateFrom(trackerContext);
        driverInfo.save(context);
        TrackManager.getInstance().setConfig(new CollectConfig(driverInfo.getFullDriverId(), 0));
        // Clears first so that a repeated init does not register a second copy of each checker.
        TrackManager.getInstance().clearCheckers();
        joltChecker = new JoltChecker(this);
        TrackManager.getInstance().addChecker(new AccelerationChecker(null, this));
        TrackManager.getInstance().addChecker(joltChecker);
        TrackManager.getInstance().addChecker(new SensorChecker());
        RenneTixTracker.getInstance().init(context);
        OnlineStateBusinessService.getInstance().addOnlineStateListener(onlineListener);
    }

    /**
     * A field initializer, so it already exists when the constructor finishes and is ready for
     * init to register.
     */
    private final OnlineStateBusinessServiceProvider.OnlineStateListener onlineListener =
            new OnlineStateBusinessServiceProvider.OnlineStateListener() {
                @Override
                public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                    // 1 | 2 is 3, one value that holds both scene bits.
                    start(1 | 2);
                }

                @Override
                public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                    stop();
                }
            };

    /**
     * Starts the checkers, with the sensor model when its toggle (tracks_sensor_model_config) is on,
     * and the safe-ride tracker (when its toggle is on) in the given scene, for the signed-in driver.
     */
    public void start(int scene) {
        // Rebuilt on every start, so a change to the toggle takes effect the next time the driver
        // goes online; when the toggle is off the holder is null.
        SensorDetectHolder.sensorDetectModel = Apollo.getToggle(Constants.Config.CONFIG_NAME_MODEL).allow()
                ? new SensorDetectModel(this::onSuddenBrake) : null;
        // Refreshed in case the signed-in driver changed since init.
        driverInfo.updateFrom(trackerContext);
        TrackManager.getInstance().setConfig(new CollectConfig(driverInfo.getFullDriverId(), 0));
        TrackManager.getInstance().setScene(scene);
        RenneTixTracker.getInstance().start();
        // Flushes reports left in the queue from earlier sessions.
        sendRequests();
    }

    public void stop() {
        // Scene 0 clears the bits that start set. Queued reports stay in the queue and are flushed
        // by the next start.
        TrackManager.getInstance().setScene(0);
        RenneTixTracker.getInstance().stop();
    }

    /** Sends the queued requests not sent yet; each one the server answers is removed from the queue, the others are sent again later. */
    public void sendRequests() {
        // The posts are blocking network calls, so the loop runs on the background executor rather
        // than in the database callback.
        DatabaseManager.getInstance().getAllRequests(requests -> BackgroundExecutor.getExecutor().execute(() -> {
            for (Request request : requests) {
                // add returns false when another drain already holds this id, so the row is
                // skipped instead of being posted twice.
                if (!sent.add(request.requestId)) {
                    continue;
                }
                if (post(request)) {
                    // The id stays in sent after success, so a later drain that still lists this
                    // row does not post it again.
                    DatabaseManager.getInstance().removeRequest(request);
                } else {
                    // Frees the id so the next drain retries the row, which stays in the queue.
                    sent.remove(request.requestId);
                }
            }
        }));
    }

    private boolean post(Request request) {
        // The API name is appended directly after "api=", so the gateway URL must already end
        // where a query parameter can start, for example "…/gateway?".
        okhttp3.Request.Builder http = new okhttp3.Request.Builder()
                .url(NetRequestManager.resolveUrl(KopConfig.getUrlKop() + "api=" + ApiNames.API_UPLOAD_RISK_INFO))
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), request.json));
        // Headers are optional; a null map sends the request without them.
        if (KopConfig.getKopHeaders() != null) {
            http.headers(Headers.of(KopConfig.getKopHeaders()));
        }
        // Try-with-resources closes the response. Only a 2xx status counts as sent, and an
        // IOException reports failure so the row is retried.
        try (Response response = CLIENT.newCall(http.build()).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Every fix goes to TrackManager; RenneTixTracker receives fixes only between its start and
     * stop.
     */
    public void onLocationChanged(Location location) {
        TrackManager.getInstance().onLocation(location);
        if (RenneTixTracker.getInstance().isStarted()) {
            RenneTixTracker.getInstance().onLocationChanged(location);
        }
    }

    @Override
    public void onRiskFound(Checker<Location> checker, RiskBehavior behavior, List<Location> data) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", behavior.name());
        body.put("driver_id", driverInfo.getFullDriverId());
        // The list is turned into JSON inside queue straight away, so later changes to it do not
        // reach the report.
        body.put("locations", data);
        queue(body, 1);
    }

    @Override
    public void onWarnFound(Checker<Location> checker, String geo, String dataVersion, int cityId, int warnType) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", "warn");
        body.put("driver_id", driverInfo.getFullDriverId());
        body.put("geo", geo);
        body.put("data_version", dataVersion);
        body.put("city_id", cityId);
        body.put("warn_type", warnType);
        queue(body, 3);
    }

    /**
     * Reached through the method reference given to SensorDetectModel in start. It reports
     * DECELERATION with the raw sensor samples in place of locations.
     */
    private void onSuddenBrake(List<GpsSample> samples) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", RiskBehavior.DECELERATION.name());
        body.put("driver_id", driverInfo.getFullDriverId());
        body.put("samples", samples);
        queue(body, 1);
    }

    private void queue(Map<String, Object> body, int priority) {
        // Each row gets a random UUID, which is the key the sent set tracks. The send attempt that
        // follows means a new report is posted at once when the network allows.
        DatabaseManager.getInstance().insertRequest(new Request(UUID.randomUUID().toString(), priority, gson.toJson(body)));
        sendRequests();
    }
}
