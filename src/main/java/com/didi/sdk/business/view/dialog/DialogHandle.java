/*
 * A single-method handle, so listeners can close the dialog without knowing its type.
 */
package com.didi.sdk.business.view.dialog;

/** A dialog on screen, as its button listeners hold it: they close it. */
public interface DialogHandle {
    void dismiss();
}
