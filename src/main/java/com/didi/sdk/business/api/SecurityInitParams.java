/*
 * Immutable pair of the Application and a release flag, set once in the constructor and only read
 * afterwards; no argument is checked, so a null application stays null.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/** What the security report service is set up with: the application, and whether this is a release build. */
public class SecurityInitParams {
    private final Application application;
    private final boolean release;

    public SecurityInitParams(Application application, boolean release) {
        this.application = application;
        this.release = release;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isRelease() {
        return release;
    }
}
