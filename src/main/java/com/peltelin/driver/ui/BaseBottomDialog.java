/*
 * Base for dialogs pinned to the bottom of the screen. onCreate sets the subclass's layout, then
 * calls initData and initViews in that order. onStart sets the window width from ScreenUtils, puts
 * it at the bottom and applies isCancelableDialog. The listener is only stored here for subclasses
 * to use.
 */
package com.peltelin.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ScreenUtils;

public abstract class BaseBottomDialog extends Dialog {

    public KfDialog.DialogListener listener;

    /**
     * Defaults to false, so the back key does not cancel unless a subclass overrides this.
     */
    public boolean isCancelableDialog() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public BaseBottomDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void dismissIfShowing() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public void setDialogListener(KfDialog.DialogListener mDialogListener) {
        this.listener = mDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initData runs before initViews, and both run after setContentView, so initViews can rely
        // on both.
        initData();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();

            //设置dialog的大小
            attributes.width = ScreenUtils.getDialogWidth();
            //设置dialog的位置在底部
            window.setGravity(Gravity.BOTTOM);
            // A zero vertical offset keeps the dialog flush with the bottom edge.
            attributes.y = 0;
            window.setAttributes(attributes);
        }

        // This runs on every start, so the override's value replaces any earlier setCancelable
        // call.
        setCancelable(isCancelableDialog());
    }

}
