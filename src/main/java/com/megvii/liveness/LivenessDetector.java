/*
 * Relays liveness session outcomes to the LiveDetector listeners it holds and resets shared
 * session state. onPreDetectResult handles the pre-check result; for code 1006 it logs a failed
 * init and may upload cached data. onDetectFinish delivers image data, file details and the final
 * result, then drops its listeners so each is told once. callback and imageListener are always
 * cast to LiveDetector, so only that type may be stored in them.
 */
package com.megvii.liveness;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class LivenessDetector extends DetectGate {
    public DetectConfig3 config;

    public Context context;

    public String token;

    public DetectListenerBase callback;

    public ImageDataCallback imageListener;

    public SyncListener dataSyncListener;

    public static final class Holder {
        public static final LivenessDetector INSTANCE = new LivenessDetector();
    }

    @Override
    public void onDetectFinish(int errCode, String errMsg, String level, LivenessFile livenessFile, byte[] image, HashMap<String, byte[]> customData) {
        LogUtil2.currentSession = null;
        ImageDataCallback pendingImageListener = imageListener;
        // Image data goes out only when actionMode is 3 and the code is 1000; otherwise
        // imageListener stays set for a later call.
        if (pendingImageListener != null && this.detectOptions.actionMode == 3 && errCode == 1000) {
            MegLiveImageDataListener imageDataListener = ((LiveDetector) pendingImageListener).imageDataListener;
            if (imageDataListener != null) {
                imageDataListener.onImageData(customData, image);
            }
            imageListener = null;
        }
        // Both flags are reset before the result listener runs, so a listener that starts a new
        // detection sees them cleared.
        FaceLivenessManager.sInitInProgress = false;
        DetectGate.isDetecting = false;
        if (callback != null) {
            // The path is reported only when non-empty, while the description is reported for any
            // non-null file; a null file skips both.
            if (livenessFile != null) {
                String path = livenessFile.path;
                if (!TextUtils.isEmpty(path)) {
                    MegLiveDetectListener detectListener = ((LiveDetector) callback).detectListener;
                    if (detectListener != null) {
                        detectListener.onLivenessFileCallback(path);
                    }
                }
                MegLiveDetectListener detectListener = ((LiveDetector) callback).detectListener;
                if (detectListener != null) {
                    detectListener.onLivenessLocalFileCallBack(LivenessUtils.describeLivenessFile(livenessFile));
                }
            }
            MegLiveDetectListener detectListener = ((LiveDetector) callback).detectListener;
            if (detectListener != null) {
                detectListener.onDetectFinish(errCode, errMsg, level);
            }
            // Dropping the callback makes repeated finish calls silent until a new callback is
            // set.
            callback = null;
        }
    }

    @Override
    public void onDetectResult(ErrorCode2 code, String data, LivenessFile livenessFile, byte[] recordUrl, HashMap<String, byte[]> levelBytesMap) {
        // Passes the ErrorCode2 code and message, with data as the level, but always a null file
        // and null custom data. File callbacks never fire on this path, and an image listener
        // receives a null data map.
        onDetectFinish(code.code, code.message, data, (LivenessFile) null, recordUrl, null);
    }

    public void onPreDetectResult(int errCode, String errMsg) {
        // Code 1006 logs the failed init and may upload cached data, then returns without clearing
        // callback or isDetecting.
        if (errCode == 1006) {
            if (this.callback != null) {
                if (!(this.context == null || this.config == null || TextUtils.isEmpty(this.token))) {
                    // The event log is replaced under the LogUtil2 class lock. It restarts with a
                    // header event (index 0), start_init, and fail_init:REQUEST_FREQUENTLY
                    // carrying code 1006.
                    synchronized (LogUtil2.class) {
                        LogUtil2.eventLog = new JSONArray();
                    }
                    LogUtil2.lastEvent = "";
                    Map<String, Object> headers = new RequestHeaderBuilder(this.context).build(this.token);
                    headers.put("index", 0);
                    TrackEvent.sourceTag = "liveness-sdk";
                    TrackEvent trackEvent = TrackEvent.Holder.INSTANCE;
                    LogUtil2.addEvent(trackEvent.fromHeaders(headers));
                    TrackEvent.sourceTag = "liveness-sdk";
                    LogUtil2.addEvent(trackEvent.create("start_init", this.token, 4, 1));
                    TrackEvent.sourceTag = "liveness-sdk";
                    StringBuilder sb = new StringBuilder();
                    sb.append("fail_init:");
                    sb.append("REQUEST_FREQUENTLY");
                    LogUtil2.addEvent(TrackEvent.withError(trackEvent.create(sb.toString(), this.token, 4, 2), 1006, "REQUEST_FREQUENTLY"));
                    Context ctx = this.context;
                    // Upload also needs config.endpoint, and it is skipped when mode is 3 or the
                    // stored remote config has uploadSwitch 0.
                    if (!(ctx == null || this.config == null || this.config.endpoint == null || this.token == null)) {
                        RemoteConfig globalConfig = AgreementPrefs.loadRemoteConfig(ctx);
                        if (this.config.mode != 3 && globalConfig.uploadSwitch != 0) {
                            try {
                                // Native libraries load before Spring.C6 runs. If loading, reading
                                // the cache or sending throws, the catch drops the error and the
                                // listener is still notified.
                                System.loadLibrary("csgface");
                                System.loadLibrary("finauthlivenessv5Ex");
                                String cache = LivenessRequests.loadCachedData(this.context, this.token);
                                String loadId = LogUtil2.getLoadId();
                                byte[] transData = Spring.C6(DebugFlags.cipherContext, loadId, cache, "");
                                // Mode 5 hands Base64 text of the data to the shared manager's
                                // sync listener with type 2 and an empty response handler. Other
                                // modes upload the raw bytes to config.endpoint with the same
                                // type.
                                if (this.config.mode == 5) {
                                    String b64 = Base64.encodeToString(transData, 0);
                                    LivenessDetector livenessDetector = DetectManagerHolder.detector;
                                    SyncListener syncListener = DetectManagerHolder.InstanceHolder.INSTANCE.syncListener;
                                    if (syncListener != null) {
                                        String token = this.token;
                                        EmptyResponseCallback emptyResponseCallback = new EmptyResponseCallback(this);
                                        ((LiveDetector) syncListener).performDataSync(token, 2, b64, emptyResponseCallback);
                                    }
                                } else {
                                    UploadClient.getInstance().upload(this.context, this.config.endpoint, this.token, 2, transData, null);
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                if (((LiveDetector) this.callback).detectListener != null) {
                    ((LiveDetector) this.callback).detectListener.onPreDetectFinish(errCode, errMsg);
                    return;
                }
                return;
            }
            return;
        }
        DetectListenerBase detectListenerBase = this.callback;
        if (detectListenerBase != null) {
            if (((LiveDetector) detectListenerBase).detectListener != null) {
                ((LiveDetector) detectListenerBase).detectListener.onPreDetectFinish(errCode, errMsg);
            }
            // Any code other than 1000 ends the session; a 1000 keeps callback for the later
            // onDetectFinish.
            if (errCode != 1000) {
                this.callback = null;
                DetectGate.isDetecting = false;
            }
        }
    }
}
