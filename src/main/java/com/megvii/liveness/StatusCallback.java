/*
 * Offers two names for one colour change. Each default forwards to the other, so an implementer
 * overrides one of them and calls through either.
 */
package com.megvii.liveness;

/** Colours the status bar (and the screen behind the cover) while the flash runs. */
public interface StatusCallback {
    default void setBackground(int color) {
        setStatusBarColor(color);
    }

    default void setStatusBarColor(int color) {
        setBackground(color);
    }
}
