/*
 * Singleton bridge that forwards detection and pre-detection outcomes to the private listener of
 * the current session, then resets shared busy state. The session is cast to ConfigManager to
 * reach that listener. After a final result, or a pre-detect code other than 1000 and 1006, the
 * session is dropped, so later callbacks reach nothing until a new session is set.
 */
package com.megvii.liveness;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.lv5.sdk.manager.MegLiveDetectPrivateListener;

import java.util.HashMap;

public class DetectFinishHandler extends DetectGate {
    public Context context;
    public DetectSession listener;
    public DetectConfig recorder;
    public ConfigManager verifyCallback;

    public static final class SingletonHolder {
        public static final DetectFinishHandler INSTANCE = new DetectFinishHandler();
    }

    @Override
    public void onDetectFinish(int errorCode, String errorDetail, String requestId, DetectResult result, byte[] raw, HashMap<String, byte[]> responseData) {
        // These static resets run even when no session is set, so a repeated or late call still
        // clears the busy state.
        LogUtil2.logSink = null;
        FaceLivenessManager.sInitInProgress = false;
        DetectGate.busy = false;
        if (this.listener != null) {
            // File callbacks fire only with a result: the file path first when non-empty, then the
            // converted local result, and onDetectFinish always last.
            if (result != null) {
                if (!TextUtils.isEmpty(result.filePath)) {
                    MegLiveDetectPrivateListener privateListener = ((ConfigManager) this.listener).privateListener;
                    if (privateListener != null) {
                        privateListener.onLivenessFileCallback(result.filePath);
                    }
                }
                MegLiveDetectPrivateListener privateListener2 = ((ConfigManager) this.listener).privateListener;
                if (privateListener2 != null) {
                    privateListener2.onLivenessLocalFileCallBack(LivenessUtils.toLocalResult(result));
                }
            }
            MegLiveDetectPrivateListener privateListener3 = ((ConfigManager) this.listener).privateListener;
            if (privateListener3 != null) {
                privateListener3.onDetectFinish(errorCode, errorDetail, requestId, raw);
            }
            this.listener = null;
        }
    }

    @Override
    public void onDetectResult(ErrorCode2 code, String requestId, DetectResult result, byte[] raw, HashMap<String, byte[]> responseData) {
        // The result and response map are not passed on, so this path never triggers the file
        // callbacks.
        onDetectFinish(code.code, code.message, requestId, (DetectResult) null, raw, null);
    }

    public void onPreDetectFinish(int errorCode, String errorDetail) {
        // Code 1006 only notifies; it keeps the session and leaves the busy flag set.
        if (errorCode == 1006) {
            if (this.listener != null) {
                MegLiveDetectPrivateListener privateListener = ((ConfigManager) this.listener).privateListener;
                if (privateListener != null) {
                    privateListener.onPreDetectFinish(errorCode, errorDetail);
                    return;
                }
                return;
            }
            return;
        }
        if (this.listener != null) {
            MegLiveDetectPrivateListener privateListener2 = ((ConfigManager) this.listener).privateListener;
            if (privateListener2 != null) {
                privateListener2.onPreDetectFinish(errorCode, errorDetail);
            }
            // Code 1000 keeps the session for later callbacks; every other code ends it and
            // releases the gate.
            if (errorCode != 1000) {
                this.listener = null;
                DetectGate.busy = false;
            }
        }
    }

    public void handleResult(ErrorCode2 code) {
        onPreDetectFinish(code.code, code.message);
    }
}
