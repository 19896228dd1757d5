/*
 * Uses one shared instance that shows a dialog only when a manager exists and has not saved its
 * state, tagged with the dialog's simple class name.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Shows the business parts' dialog fragments; without a fragment manager nothing is shown. */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(FragmentManager manager, DialogFragment dialog, int priority) {
        if (manager != null && !manager.isStateSaved()) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }
}
