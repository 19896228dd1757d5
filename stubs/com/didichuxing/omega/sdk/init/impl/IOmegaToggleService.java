/*
 * Stand-in for the Omega analytics SDK's toggle hook (outside code): the interface through which
 * the SDK asks the app's remote toggles.
 */
package com.didichuxing.omega.sdk.init.impl;

public interface IOmegaToggleService {
    void addToggleStateChangeListener(ToggleStateChangeListener listener);

    void removeToggleStateChangeListener(ToggleStateChangeListener listener);

    boolean allow(String key);

    <T> T getParams(String key, String param, T defaultValue);

    interface ToggleStateChangeListener {
        void onStateChanged();
    }
}
