/*
 * Non-instantiable holder; a ForegroundStateListener is an AppLifecycle.Listener, so it can be
 * passed to AppLifecycleManager.registerListener.
 */
package com.didi.sdk.business.api;

/** The app's foreground state, as permission handling follows it. */
public final class AppStateApi {

    private AppStateApi() {
    }

    /** Told when the app goes to the foreground or the background. */
    public interface ForegroundStateListener extends AppLifecycle.Listener {
    }
}
