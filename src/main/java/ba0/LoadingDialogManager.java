/*
 * Keeps at most one loading dialog per context and tracks whether it is up. Each show method
 * dismisses any current dialog and builds a fresh one with the shared cancel listener. The
 * dim-free variant uses a different style. dismiss and a user cancel both clear the isShowing
 * flag. The flag changes only through these paths, so a dialog closed some other way leaves it
 * unchanged.
 */
package ba0;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

/**
 * Loading Dialog 管理器
 */
public class LoadingDialogManager {

    /**
     * Set true after a show call and false on dismiss or cancel.
     */
    public boolean isShowing = false;

    public LoadingDialog dialog;

    public Context context;

    public LoadingDialogManager(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            // do nothing
        }
        // Cleared again outside the try so the manager resets even if dismissing throws.
        dialog = null;
        isShowing = false;
    }

    public void showDialog(boolean cancelable, String message) {
        try {
            // Closing the old dialog first keeps only one loading dialog on screen.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new LoadingDialog(context);
            dialog.setOnCancelListener(cancelListener);
            dialog.show(cancelable, message);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 Dialog
     *
     * @param cancelable 是否可以取消
     */
    public void showDialog(boolean cancelable) {
        try {
            showDialog(cancelable, context.getString(R.string.hh_main_driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialogWithoutDim(boolean cancelable, String message) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new LoadingDialog(context, R.style.LoadingDialogWithoutDim);
            dialog.setOnCancelListener(cancelListener);
            dialog.show(cancelable, message);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialized with the field, before the constructor body runs, so it is ready for the first
     * showDialog call.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            isShowing = false;
        }
    };
}
