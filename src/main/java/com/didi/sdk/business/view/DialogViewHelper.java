/*
 * Wraps the callback's dialog info in an HHDialogFragment, shows it under a tag built from the
 * priority, and returns it.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment;

import sh.DialogCallback;

/** Shows the dialog a callback gives as the app's bottom-style dialog. */
public final class DialogViewHelper {
    private static final DialogViewHelper INSTANCE = new DialogViewHelper();

    private DialogViewHelper() {
    }

    public static DialogViewHelper getInstance() {
        return INSTANCE;
    }

    /** priority: 0 for a plain dialog (the tag keeps one per priority). */
    public HHDialogFragment show(FragmentManager manager, DialogCallback callback, int priority) {
        HHDialogFragment fragment = new HHDialogFragment(callback.dialogInfo());
        // Priority 0 gives the tag dialog_view_0. show commits a transaction, so the returned
        // fragment's views are null until onCreateView runs.
        fragment.show(manager, "dialog_view_" + priority);
        return fragment;
    }
}
