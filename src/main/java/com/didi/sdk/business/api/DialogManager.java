/*
 * Shows dialogs with a click listener by handing them to the dialog service that
 * DialogServiceManager holds. Both accessors return the same eagerly created instance.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/** Shows a dialog through the app's dialog service ({@link DialogServiceManager}). */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager instance() {
        return INSTANCE;
    }

    /**
     * Same instance as instance().
     */
    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** The click listener under the name some callers use: the result is the button type, scheme type and key. */
    public interface DialogCallback extends DialogServiceProvider.OnDialogClickListener {
    }

    /**
     * Shows the dialog; the listener is told the button clicked. The dialog service keeps the
     * dialog itself, so no fragment is handed back (null).
     */
    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
                                     DialogServiceProvider.OnDialogClickListener listener) {
        // The provider is looked up, or created as the default, on first use.
        DialogServiceManager.getProvider().showDialog(context, info, listener);
        return null;
    }
}
