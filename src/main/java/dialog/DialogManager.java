/*
 * Keeps one process-wide manager that holds two dialogs: a plain request dialog and the upgrade
 * dialog. The upgrade dialog is either the app-supplied IUpgradeDialog from UpgradeConfig or the
 * built-in UpgradeDialog. showUpgradeDialog first dismisses both, checks the response and context,
 * then tries the custom dialog and falls back to the built-in one if that throws. Later progress
 * and install-button calls go to whichever upgrade dialog is held, but only while it reports
 * isShowing.
 */
package dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import model.UpgradeResponse;
import n50.Logger2;

public class DialogManager {

    public static final String TAG = "UpgradeSDK_Dialog";

    /**
     * The holder's static field is created when the holder is first used, so both getInstance
     * methods return the same manager.
     */
    public static class SingletonHolder {
        public static DialogManager instance = new DialogManager();

        public static DialogManager getInstance() {
            return instance;
        }
    }

    public static DialogManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Upgrade dialog most recently set up by showCustomDialog or showDefaultDialog and cleared by
     * dismissCustomDialog; null means forwarded calls have no target.
     */
    public IUpgradeDialog upgradeDialog = null;

    /**
     * Request dialog built by showRequestDialog, tracked separately from upgradeDialog.
     */
    public Dialog dialog = null;

    public void updateInstallButton(boolean isForce, String filePath) {
        // Calls that arrive before the dialog is shown or after it is dismissed are dropped, not
        // queued.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.showInstallButton(isForce, filePath);
        }
    }

    public void dismissRequestDialog() {
        try {
            // The reference is cleared only when the dialog was showing; a dialog that exists but
            // is not showing stays referenced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRequestDialog(Context context) {
        // Each call builds a new dialog and replaces the field, so dismissRequestDialog can only
        // reach the latest one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_mas_request_dialog);
        dialog.show();
    }

    public boolean isDialogShowing() {
        return upgradeDialog != null && upgradeDialog.isShowing();
    }

    public void notifyCustomDialogShown() {
        // Forwards to the configured custom dialog whether or not it is showing or held in
        // upgradeDialog.
        if (UpgradeConfig.iUpgradeDialog != null) {
            UpgradeConfig.iUpgradeDialog.onCustomDialogShown();
        }
    }

    public void dismissCustomDialog() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            try {
                // If dismissDialog throws, the assignment below is skipped and the reference is
                // kept.
                upgradeDialog.dismissDialog();
                upgradeDialog = null;
                Logger2.w(TAG, "remove dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true once showDialog and the optional install button succeed; any exception returns
     * false so the caller can fall back. upgradeDialog now references the shared UpgradeConfig
     * instance itself, so forwarded calls reach that same object.
     */
    public final boolean showCustomDialog(UpgradeResponse response, UpgradeDialog.DialogListener listener) {
        Logger2.i(TAG, "showCustomDialog");

        try {
            //初始化自定义Dialog
            upgradeDialog = UpgradeConfig.iUpgradeDialog;
            //设置升级信息
            upgradeDialog.setResponse(response);
            //设置监听
            upgradeDialog.setListener(listener);
            //显示
            upgradeDialog.showDialog();
            //如果旧安装包存在,则弹出立即安装对话框
            if (null != response.oldApk) {
                Logger2.i(TAG, "old apk exists, show install btn.");
                // A package that was downloaded earlier skips the download step: the dialog
                // switches straight to its install button for that file path.
                upgradeDialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.i(TAG, "showCustomDialog failed :" + e.getMessage());
            return false;
        }
    }

    public void showUpgradeDialog(final Context context, final UpgradeResponse response, final UpgradeDialog.DialogListener listener) {
        // Both existing dialogs are cleared before any check, so even a null response or an
        // unusable context leaves nothing on screen.
        dismissRequestDialog();
        dismissCustomDialog();
        //context校验
        if (null == response) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // An Application context cannot host a dialog window, so it is rejected before any dialog
        // is built.
        if ((context instanceof Application)) {
            Logger2.w(TAG, "context is application, can not show a upgradeDialog");
            return;
        }

        //1.自定义弹窗（可能不一定成功）
        if (UpgradeConfig.iUpgradeDialog != null) {
            // A false result means setting up the custom dialog threw, and the built-in dialog is
            // used instead.
            if (!showCustomDialog(response, listener)) {
                //2.显示默认弹窗
                showDefaultDialog(context, response, listener);
            }
        } else {
            //显示默认弹窗
            showDefaultDialog(context, response, listener);
        }
    }

    /**
     * 更新进度条
     *
     * @param progress 0-100
     */
    public void updateProgress(int progress) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.updateProgress(progress);
        }
    }

    public final void showDefaultDialog(final Context context, final UpgradeResponse response, final UpgradeDialog.DialogListener listener) {
        Logger2.i(TAG, "showDefaultDialog");
        // Order matters: setResponse must run before showDialog, because the first show triggers
        // UpgradeDialog.onCreate, which reads the response in initViews.
        try {
            //初始默认dialog
            upgradeDialog = new UpgradeDialog(context);
            //设置弹窗信息
            upgradeDialog.setResponse(response);
            //设置监听
            upgradeDialog.setListener(listener);
            //显示
            upgradeDialog.showDialog();
            //如果旧安装包存在,则弹出立即安装对话框
            if (null != response.oldApk) {
                Logger2.i(TAG, "old apk exists, show install btn.");
                upgradeDialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());
            }
        } catch (Exception e) {
            // Failures are only logged; upgradeDialog may still reference the new UpgradeDialog,
            // but forwarded calls check isShowing first.
            Logger2.i(TAG, "showDefaultDialog failed :" + e.getMessage());
        }
    }
}
