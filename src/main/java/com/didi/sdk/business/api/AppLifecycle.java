/*
 * Holder class only; its Listener adds nothing to AppState.Listener, and it keeps no state.
 */
package com.didi.sdk.business.api;

/** The app's foreground and background changes. */
public final class AppLifecycle {

    private AppLifecycle() {
    }

    /** Told each change: {@link AppState#FOREGROUND} or {@link AppState#BACKGROUND}. */
    public interface Listener extends AppState.Listener {
    }
}
