/*
 * Process-level lifecycle contract, implemented once and found through the lookup. Callers ask
 * about the foreground and the process, register AppStateListener instances, push state changes
 * through notifyState, and shut down through stopServices, cleanup, killProcess or
 * exitIfBackground.
 */
package com.didi.sdk.business.api;

/**
 * The app's life: whether it is in the foreground, which process runs, and how it stops its
 * services and exits. Found through the lookup.
 */
public interface AppLifecycleApi {

    void exitIfBackground();

    boolean isForeground();

    void killProcess();

    /** Releases what the app holds and stops its services, before an exit. */
    void cleanup();

    void stopServices();

    void addListener(AppStateListener listener);

    void removeListener(AppStateListener listener);

    /** Tells the listeners the new state: {@link AppState#FOREGROUND} or {@link AppState#BACKGROUND}. */
    void notifyState(int state);

    boolean isMainProcess();

    /** Told each time the app goes to the foreground (1) or the background (2). */
    interface AppStateListener {
        void onAppStateChanged(int state);
    }
}
