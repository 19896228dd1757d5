/*
 * Dialog button handler for confirming a quit while loading. It logs two tracking events, reports
 * a user cancellation, then finishes the activity and dismisses the dialog. With session
 * parameters the cancellation goes to the DetectFinishHandler singleton. Otherwise the detector
 * singleton first sends a cancellation body, but only when its context, config URL and token are
 * all set, and then receives pre-detect result 1011.
 */
package com.megvii.liveness;

import android.content.DialogInterface;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class ConfirmQuitClickListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public ConfirmQuitClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingActivity loadingActivity = this.activity;
        DetectConfig3 detectConfig = LoadingActivity.liveConfig;
        TrackEvent.source = "liveness-sdk";
        TrackEvent event = TrackEvent.SingletonHolder.INSTANCE.build("click_confirm_quit", loadingActivity.token, 4);
        LogUtil2.print(event);
        TrackEvent.source = "liveness-sdk";
        TrackEvent event2 = TrackEvent.SingletonHolder.INSTANCE.build("cancel_loading:user_cancel", loadingActivity.token, 4);
        LogUtil2.print(event2);
        if (LoadingActivity.useSessionParams) {
            DetectFinishHandler.SingletonHolder.INSTANCE.handleResult(ErrorCode2.USER_CANCEL);
        } else {
            LivenessDetector detector = LivenessDetector.Holder.INSTANCE;
            if (detector.context != null && detector.config != null && detector.config.url != null && detector.token != null) {
                try {
                    // Both libraries are loaded before the native body call below; any failure in
                    // loading, building or sending falls to the empty catch, so the quit still
                    // completes.
                    System.loadLibrary("csgface");
                    System.loadLibrary("finauthlivenessv5Ex");
                    String inputInfo = LiveRequests.buildLiveToken(detector.context, detector.token);
                    String sessionId = LogUtil2.currentSessionId();
                    byte[] body = Spring.C6(DebugFlags.debugEnabled, sessionId, inputInfo, "");
                    // sendMode 5 passes the body Base64-encoded with default flags to the sync
                    // listener; any other mode posts the raw bytes over HTTP, both with type 2.
                    if (detector.config.sendMode == 5) {
                        String encoded = Base64.encodeToString(body, 0);
                        LivenessDetector detector2 = DetectManagerHolder.detector;
                        SyncListener syncListener = DetectManagerHolder.InstanceHolder.INSTANCE.syncListener;
                        // With no sync listener registered, the body is not sent.
                        if (syncListener != null) {
                            ((DataSyncListener) syncListener).performDataSync(detector.token, 2, encoded, new DetectSyncCallback(detector));
                        }
                    } else {
                        HttpRequester.getInstance().send(detector.context, detector.config.url, detector.token, 2, body, null);
                    }
                } catch (Throwable th) {
                    // Failures while reporting the cancellation are ignored.
                }
            }
            // Runs whether or not the report succeeded, so the detector always hears of the
            // cancellation.
            detector.onPreDetectResult(1011, "USER_CANCEL");
        }
        this.activity.finish();
        dialog.dismiss();
    }
}
