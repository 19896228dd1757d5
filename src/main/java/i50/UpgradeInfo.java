package i50;

import model.UpgradeResponse;

/** The upgrade SDK's name for the server's upgrade answer ({@link UpgradeResponse}, which the dialogs show). */
public class UpgradeInfo extends UpgradeResponse {
}
