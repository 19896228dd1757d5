package com.evvemex.csg.lv5.sdk.base;

import android.app.Activity;

import com.megvii.liveness.DetectStatus;

/** The base of the liveness screens. */
public class DetectBaseActivity extends Activity {
    public static boolean isDetectFinished() {
        return DetectStatus.isFinished();
    }
}
