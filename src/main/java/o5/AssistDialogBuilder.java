/*
 * Fluent builder that collects an optional content view and dismiss listener, then creates an
 * AssistDialog in build. Each setter returns this, so calls chain as
 * create().setView(v).setOnDismissListener(l).build(ctx).
 */
package o5;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.didi.map.sdk.assistant.AssistDialog;

public class AssistDialogBuilder {
    public DialogInterface.OnDismissListener dismissListener;
    public View view;

    public static AssistDialogBuilder create() {
        return new AssistDialogBuilder();
    }

    public AssistDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * Creates a fresh dialog on every call and applies only the fields that were set; a null view
     * or listener leaves the dialog's own default untouched.
     */
    public AssistDialog build(Context context) {
        AssistDialog dialog = new AssistDialog(context);
        if (this.view != null) {
            dialog.setContentView(this.view);
        }
        if (this.dismissListener != null) {
            dialog.setOnDismissListener(this.dismissListener);
        }
        return dialog;
    }

    public AssistDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }
}
