/*
 * Contract shared by the built-in and app-supplied upgrade dialogs, through which DialogManager
 * sets data on them, shows them, updates them and dismisses them.
 */
package dialog;

import model.UpgradeResponse;

public interface IUpgradeDialog {

    void setResponse(UpgradeResponse response);

    void updateProgress(int progress);

    void dismissDialog();

    void setListener(UpgradeDialog.DialogListener listener);

    void showDialog();

    void showInstallButton(boolean isForce, String apkPath);

    void onCustomDialogShown();

    boolean isShowing();
}
