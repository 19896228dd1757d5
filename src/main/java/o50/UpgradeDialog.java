/*
 * This class only groups DialogListener; its private constructor stops anyone from creating it.
 * DialogHelper relays DialogManager's calls to the listener one to one.
 */
package o50;

import i50.UpgradeInfo;

/** What UpgradeSDK hears from the upgrade dialog (dialog.UpgradeDialog, through DialogHelper). */
public final class UpgradeDialog {

    private UpgradeDialog() {
    }

    public interface DialogListener {
        /** The update button: download the package of {@code response}. */
        void onConfirm(UpgradeInfo response);

        void onIgnore();

        void onShow();

        void onDismiss();
    }
}
