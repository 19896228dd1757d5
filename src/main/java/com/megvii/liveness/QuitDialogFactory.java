/*
 * Builds and shows the quit dialog on the given activity, wiring both buttons to one
 * caller-supplied listener.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evvemex.csg.lv5.sdk.R;

/** The liveness screens' quit dialog: cancel (left) and quit (right) go to the screen's listener. */
public class QuitDialogFactory {
    public final Activity activity;

    public QuitDialogFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same listener receives both the left and right clicks, so it must tell them apart by
     * view id.
     */
    public Dialog createQuitDialog(boolean portrait, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.liveness_quit_dialog);
        // Back presses and outside taps cannot dismiss it, so leaving takes one of the two buttons
        // or code that dismisses it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_face_dialog_left).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_face_dialog_right).setOnClickListener(listener);
        // Shown before returning, so callers get a visible dialog and are responsible for
        // dismissing it.
        dialog.show();
        return dialog;
    }
}
