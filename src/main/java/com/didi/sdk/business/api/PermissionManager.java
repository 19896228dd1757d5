/*
 * Singleton that fans one foreground or background state out to every registered
 * AppState.Listener.
 */
package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the permission checks when the app goes to the background and comes back (the driver may
 * have changed a permission in the system settings meanwhile).
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Copy-on-write set: listeners may register or unregister during a dispatch without breaking
     * the loop, and registering the same listener twice keeps it once.
     */
    private final CopyOnWriteArraySet<AppState.Listener> listeners = new CopyOnWriteArraySet<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void register(AppState.Listener listener) {
        listeners.add(listener);
    }

    public void unregister(AppState.Listener listener) {
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    /** Hands the new state ({@link AppState#FOREGROUND} or {@link AppState#BACKGROUND}) to every listener. */
    public void onForegroundStateChanged(int state) {
        // The loop runs over a snapshot, so a listener added during a dispatch is not called until
        // the next one.
        for (AppState.Listener listener : listeners) {
            listener.onForegroundStateChanged(state);
        }
    }
}
