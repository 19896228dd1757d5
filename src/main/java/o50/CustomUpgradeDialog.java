package o50;

import dialog.IUpgradeDialog;

/** An upgrade dialog of the app's own, shown in place of the default one (dialog.DialogManager). */
public interface CustomUpgradeDialog extends IUpgradeDialog {
}
