package com.didichuxing.tracklib;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.model.CollectConfig;
import com.didichuxing.tracklib.model.Location;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import e50.DebugUtils;
import ic0.JsonCodec;
import n40.DatabaseManager;
import p40.AccelerationChecker;
import p40.JoltChecker;
import p40.SensorChecker;
import r40.DriverInfo;
import r40.KopConfig;
import rennetix.RenneTixTracker;

/**
 * The driving-risk tracker: {@link #init} takes the driver and the server, sets up the report queue
 * and the checkers (sudden acceleration, road-hazard approach, sensor model) and the safe-ride
 * tracker (calls while driving); each fix given to {@link #onLocationChanged} goes to them, and
 * what they find is queued as a report.
 */
public final class SecurityTracker implements CheckerCallback<Location> {
    private static final SecurityTracker INSTANCE = new SecurityTracker();
    private final Gson gson = new Gson();
    private volatile Context context;
    private final DriverInfo driverInfo = new DriverInfo();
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

    public synchronized void init(Context ctx, ITrackerContext trackerContext, IEnvContext envContext) {
        context = ctx.getApplicationContext();
        DebugUtils.init(context);
        KopConfig.applyTrackerContext(trackerContext);
        KopConfig.applyEnvContext(envContext);
        JsonCodec.setKeys(KopConfig.getAppSecret(), KopConfig.getAppKey());
        driverInfo.updateFrom(trackerContext);
        driverInfo.save(context);
        TrackManager.getInstance().setConfig(new CollectConfig(driverInfo.getFullDriverId(), 0));
        TrackManager.getInstance().clearCheckers();
        joltChecker = new JoltChecker(this);
        TrackManager.getInstance().addChecker(new AccelerationChecker(null, this));
        TrackManager.getInstance().addChecker(joltChecker);
        TrackManager.getInstance().addChecker(new SensorChecker());
        RenneTixTracker.getInstance().init(context);
    }

    /** Starts the safe-ride tracker (when its toggle is on) in the given scene. */
    public void start(int scene) {
        TrackManager.getInstance().setScene(scene);
        RenneTixTracker.getInstance().start();
    }

    public void stop() {
        RenneTixTracker.getInstance().stop();
    }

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

    private void queue(Map<String, Object> body, int priority) {
        DatabaseManager.getInstance().insertRequest(new Request(UUID.randomUUID().toString(), priority, gson.toJson(body)));
    }
}
