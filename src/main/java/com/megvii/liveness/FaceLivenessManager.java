/*
 * Runs the licence request off the main thread and hands its outcome back on the main looper, so
 * license, the init flag and both listeners are always touched there. init must come before a
 * detection starts, because FaceLivenessDetector.start reads license and fails without it. The
 * three nested holders all hand out one shared instance. detectCallback and detector are the state
 * the detector and the screens share through it.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvemex.csg.lv5.sdk.license.LicenseServer;

/**
 * Loads a detection: it asks the vendor's licence server for the licence of the app, sending the
 * signed token (LiveRequests.buildSignedToken: the biz token, the app, the device and the settings). Without a licence the loading ends with AUTHENTICATION_FAIL; with one, the loading page is
 * told it is ready and the loading ends with 1000.
 */
public class FaceLivenessManager {
    /**
     * True from the start of init until its result is posted back to the main thread.
     */
    public static volatile boolean sInitInProgress;

    public Context context;
    public NetworkCallback networkClient;
    public LibInfo libInfo = new LibInfo();
    public byte[] license;
    public DetectCallback2 detectCallback;
    public StatusCallback statusCallback;
    public FaceLivenessDetector detector = new FaceLivenessDetector();

    public static final class SingletonHolder {
        public static final FaceLivenessManager INSTANCE = new FaceLivenessManager();
    }

    public static final class Holder {
        public static final FaceLivenessManager INSTANCE = SingletonHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final FaceLivenessManager instance = SingletonHolder.INSTANCE;
    }

    public static FaceLivenessManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /** The native library's version. */
    public static class LibInfo {
        public int version = 3;
    }

    /** Hands a config value the app gave back to the loading. */
    public class ConfigResultHandler implements ConfigResultListener {
        public String result;

        public void onConfigResult(String data) {
            result = data;
        }
    }

    public void init(Context ctx, BaseLivenessConfig config, VoidCallback onReady, LoadingListener onFinish,
            ConfigCallback configCallback) {
        // Keeps the application context, so the manager does not hold on to a screen.
        context = ctx.getApplicationContext();
        sInitInProgress = true;
        String token = config.token;
        LogUtil2.addEvent(TrackEvent.Holder.INSTANCE.create("start_init", token, 4, 1));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String signed = LiveRequests.buildSignedToken(context, config, null, "", config.livenessType, "");
            // Blocking network work, hence the worker thread; a null answer is treated as failure
            // below.
            byte[] granted = LicenseServer.requestLicense(context.getPackageName(), signed);
            main.post(() -> {
                sInitInProgress = false;
                license = granted;
                // Null when no id was ever saved; it is passed on to the listener as it is.
                String deviceId = LivenessUtils.getDeviceId(context);
                if (granted == null) {
                    ErrorCode2 fail = ErrorCode2.AUTHENTICATION_FAIL;
                    LogUtil2.addEvent(TrackEvent.withError(
                            TrackEvent.Holder.INSTANCE.create("fail_init:" + fail.message, token, 4, 2), fail.code, fail.message));
                    DetectStatus.setFinished(true); // the detection ends here
                    onFinish.onLoadResult(deviceId, fail.code, fail.message);
                } else {
                    // onReady runs before onFinish, so the loading page is updated before it hears
                    // the result.
                    onReady.execute();
                    onFinish.onLoadResult(deviceId, ErrorCode2.LIVENESS_FINISH.code, ErrorCode2.LIVENESS_FINISH.message);
                }
            });
        }, "liveness-init").start();
    }
}
