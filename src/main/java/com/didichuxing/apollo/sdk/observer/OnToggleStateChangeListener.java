/*
 * Apollo.update calls it after the swap, possibly on a network thread.
 */
package com.didichuxing.apollo.sdk.observer;

/**
 * Told after the toggles have been replaced by a newer set.
 */
public interface OnToggleStateChangeListener {
    void onStateChanged();
}
