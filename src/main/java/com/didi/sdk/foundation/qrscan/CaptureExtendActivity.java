/*
 * Ties the scan controller to the screen's lifecycle, so code reading getScanController sees it
 * paused whenever the screen is not in front.
 */
package com.didi.sdk.foundation.qrscan;

import android.app.Activity;

/**
 * The QR scan screen: its scan controller is paused while the screen is not in front.
 */
public class CaptureExtendActivity extends Activity {

    private final ScanController scanController = new ScanController();

    public ScanController getScanController() {
        return scanController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanController.resume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, mirroring onResume, which resumes only after super.
        scanController.pause();
        super.onPause();
    }
}
