/*
 * Dialog button handler that logs a click_cancel_quit tracking event with the loading activity's
 * token, then closes only the dialog and leaves the activity running.
 */
package com.megvii.liveness;

import android.content.DialogInterface;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public CancelClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The static source is set right before each build, since ConfirmQuitClickListener writes
        // it too.
        TrackEvent.source = "liveness-sdk";
        LogUtil2.print(TrackEvent.SingletonHolder.INSTANCE.build("click_cancel_quit", activity.token, 4));
        dialog.dismiss();
    }
}
