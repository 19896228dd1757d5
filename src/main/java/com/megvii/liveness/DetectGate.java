/*
 * Holds state shared by both detector subclasses. The static volatile flags are read across
 * threads, and the per-instance config, options and params are created eagerly, so they start
 * non-null. The four finish and result overloads do nothing here; subclasses override the ones
 * they use.
 */
package com.megvii.liveness;

import android.content.Context;

import java.util.HashMap;

/**
 * The base of the two detectors (public and private mode): the flags that keep two detections from
 * running at once, the running detection's settings, and its finish callbacks.
 */
public abstract class DetectGate {
    /**
     * Static, so both detectors see the same flags, and volatile so that writes from one thread
     * are seen by the others.
     */
    public static volatile boolean started;
    public static volatile boolean isDetecting;
    public static volatile boolean busy;

    public Context context;
    public BaseLivenessConfig baseConfig = new BaseLivenessConfig();
    public DetectOptions detectOptions = new DetectOptions();
    public DetectParams params = new DetectParams();
    public SyncListener uploader;
    public ImageListener onActionListener;
    public LivenessFile lastFile;

    public void onDetectFinish(int errCode, String errMsg, String level, LivenessFile livenessFile, byte[] image,
            HashMap<String, byte[]> customData) {
    }

    public void onDetectFinish(int errCode, String errMsg, String level, DetectResult result, byte[] image,
            HashMap<String, byte[]> customData) {
    }

    public void onDetectResult(ErrorCode2 code, String data, LivenessFile livenessFile, byte[] image,
            HashMap<String, byte[]> customData) {
    }

    public void onDetectResult(ErrorCode2 code, String data, DetectResult result, byte[] image,
            HashMap<String, byte[]> customData) {
    }

    /** Reports how a private-mode loading ended: an event with its code for the config's token. */
    public static void notifyResult(Context context, int code, String message, DetectConfig config) {
        // A null config still logs the event, with a null token.
        String token = config == null ? null : config.token;
        LogUtil2.addEvent(TrackEvent.withError(TrackEvent.Holder.INSTANCE.create("loading_result", token, 4, 2), code, message));
    }

    /** The files of the last detection of this token. */
    public LivenessFile readFiles(String bizToken, String language) {
        // Both arguments are ignored; this returns whatever lastFile holds, which is null until
        // set.
        return lastFile;
    }

    /** The SDK's event log so far. */
    public String readLog() {
        // Reads the log under LogUtil2's class lock, the same lock that any static synchronized
        // method of LogUtil2 takes.
        synchronized (LogUtil2.class) {
            return LogUtil2.eventLog.toString();
        }
    }
}
