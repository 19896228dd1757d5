/*
 * Declares only a context constructor; everything else comes from Dialog itself.
 */
package com.didi.map.sdk.assistant;

import android.app.Dialog;
import android.content.Context;

/** The assistant's dialog: holds the view it is given. */
public class AssistDialog extends Dialog {
    public AssistDialog(Context context) {
        super(context);
    }
}
