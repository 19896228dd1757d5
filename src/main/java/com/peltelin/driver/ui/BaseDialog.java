/*
 * A template for dialogs built from a layout resource. onCreate sets the layout from getLayoutId,
 * then calls findViews and then bindListeners. Subclasses can therefore look up views only once
 * the content exists, and bind listeners to views already found. dialogListener is public and
 * stays null until setDialogListener is called.
 */
package com.peltelin.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.dialog.KfDialog;

/**
 * A dialog built from a subclass's layout: onCreate sets the layout, then looks up its views
 * (findViews) and then binds their listeners (bindListeners).
 */
public abstract class BaseDialog extends Dialog {

    public KfDialog.DialogListener dialogListener;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void findViews();

    public abstract void bindListeners();

    public void setDialogListener(KfDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViews();
        bindListeners();
    }
}
