package com.didichuxing.pkg.download.core;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The package-download manager's view of the app. */
public final class DownloadMgr {
    private DownloadMgr() {
    }

    public static Context getAppContext() {
        return HHDriverApplication.getInstance();
    }
}
