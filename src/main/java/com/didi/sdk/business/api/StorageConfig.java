/*
 * Immutable set of four store settings given to the constructor; fields are public and final, and
 * isDebug is read only through its field because it has no getter. mode is kept as given with no
 * range check.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/** How stores are made: mode 1 SharedPreferences, mode 2 MMKV. */
public class StorageConfig {
    public final Application application;
    public final boolean isDebug;
    public final int mode;
    public final boolean isMultiProcess;

    public StorageConfig(Application application, boolean isDebug, int mode, boolean isMultiProcess) {
        this.application = application;
        this.isDebug = isDebug;
        this.mode = mode;
        this.isMultiProcess = isMultiProcess;
    }

    public Application getApplication() {
        return application;
    }

    public int getMode() {
        return mode;
    }

    public boolean isMultiProcess() {
        return isMultiProcess;
    }
}
