/*
 * Stand-in for the face SDK base's sensor collector (com.didichuxing.dfbasesdk, outside code): one
 * per process; its session id is made once, from the time it was created.
 */
package com.didichuxing.dfbasesdk.sensor;

import android.content.Context;

public final class SensorCollector {
    private static SensorCollector instance;
    private final String sessionId;

    private SensorCollector(Context context) {
        sessionId = context.getPackageName() + "-" + System.currentTimeMillis();
    }

    public static synchronized SensorCollector getInstance(Context context) {
        if (instance == null) {
            instance = new SensorCollector(context);
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
