/*
 * Singleton facade that hands each registration straight to PermissionManager's shared instance
 * and keeps no listener list of its own.
 */
package com.didi.sdk.business.api;

/** Registers listeners of the app's foreground changes with {@link PermissionManager}, which the app tells of each change. */
public final class AppLifecycleManager {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(AppLifecycle.Listener listener) {
        PermissionManager.getInstance().register(listener);
    }
}
