/*
 * Turns ride records into JSON reports. queue wraps the type, driver id and records in a map,
 * serializes it with Gson and stores it as a Request with a fresh UUID. It then asks
 * SecurityTracker to send. init hands the context to DatabaseManager.
 */
package com.didichuxing.tracklib.checker;

import android.content.Context;

import com.didichuxing.tracklib.ride.pojos.RideCallRecord;
import com.didichuxing.tracklib.ride.pojos.RideOverSpeedRecord;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import n40.DatabaseManager;

/**
 * Reports the safe-ride findings (calls while driving, speeding) of a driver: each report becomes a
 * request in the tracker's queue (n40.DatabaseManager), sent from there.
 */
public class RideChecker {
    public static final String TYPE_CALL = "ride_call";
    public static final String TYPE_OVER_SPEED = "ride_over_speed";
    private final Gson gson = new Gson();

    public void init(Context context) {
        DatabaseManager.getInstance().init(context);
    }

    public void reportCallRecords(String driverId, List<RideCallRecord> records) {
        // Priority 2 puts call reports ahead of over-speed ones at 1. Unlike those, call records
        // are queued even when the list is null or empty.
        queue(TYPE_CALL, driverId, records, 2);
    }

    public void reportOverSpeedRecords(String driverId, List<RideOverSpeedRecord> records) {
        if (records != null && !records.isEmpty()) {
            queue(TYPE_OVER_SPEED, driverId, records, 1);
        }
    }

    private void queue(String type, String driverId, List<?> records, int priority) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("driver_id", driverId);
        body.put("records", records);
        // A new random UUID for each report keeps every request id distinct, even for identical
        // bodies.
        DatabaseManager.getInstance().insertRequest(new com.didichuxing.tracklib.cache.database.Request(
                UUID.randomUUID().toString(), priority, gson.toJson(body)));
        com.didichuxing.tracklib.SecurityTracker.getInstance().sendRequests();
    }
}
