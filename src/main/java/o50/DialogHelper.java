/*
 * An eager singleton that forwards every dialog step to DialogManager's singleton, so both share
 * one dialog state. showUpgradeDialog adapts DialogManager's listener to
 * UpgradeDialog.DialogListener: a download becomes onConfirm, and ignore, show and dismiss pass
 * through unchanged. The progress, install and dismiss calls act on whatever dialog DialogManager
 * holds at that moment.
 */
package o50;

import android.content.Context;

import dialog.DialogManager;
import i50.UpgradeInfo;
import model.UpgradeResponse;

/** UpgradeSDK's side of the dialogs: hands each step to dialog.DialogManager. */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public void showUpgradeDialog(Context context, UpgradeInfo response, final UpgradeDialog.DialogListener listener) {
        DialogManager.getInstance().showUpgradeDialog(context, response, new dialog.UpgradeDialog.DialogListener() {
            @Override
            public void onIgnore() {
                listener.onIgnore();
            }

            @Override
            public void onDownload(UpgradeResponse response) {
                // The cast holds only when DialogManager hands back an UpgradeInfo, such as the
                // one given to showUpgradeDialog; any other UpgradeResponse throws
                // ClassCastException here.
                listener.onConfirm((UpgradeInfo) response);
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }

            @Override
            public void onShow() {
                listener.onShow();
            }
        });
    }

    /** Ends a check: forgets an upgrade dialog that no longer shows. */
    public void resetState() {
        if (!DialogManager.getInstance().isDialogShowing()) {
            // A dialog still on screen is kept, so a check that ends while the dialog is showing
            // does not drop it.
            DialogManager.getInstance().upgradeDialog = null;
        }
    }

    public void dismiss() {
        DialogManager.getInstance().dismissCustomDialog();
    }

    public void setProgress(int progress) {
        DialogManager.getInstance().updateProgress(progress);
    }

    public void showInstallDialog(boolean force, String filePath) {
        DialogManager.getInstance().updateInstallButton(force, filePath);
    }

    /** The waiting dialog of a manual check. */
    public void showLoading(Context context) {
        DialogManager.getInstance().showRequestDialog(context);
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissRequestDialog();
    }
}
