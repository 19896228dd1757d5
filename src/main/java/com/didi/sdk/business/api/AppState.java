/*
 * Constants-only holder. Its Listener is the base that AppLifecycle.Listener and
 * AppStateApi.ForegroundStateListener extend, so all three receive these same two ints.
 */
package com.didi.sdk.business.api;

/**
 * The app's foreground state: {@link #FOREGROUND} (1) while one of its screens is started,
 * {@link #BACKGROUND} (2) otherwise.
 */
public final class AppState {

    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private AppState() {
    }

    /** Told each time the app goes to the foreground or the background. */
    public interface Listener {
        void onForegroundStateChanged(int state);
    }
}
