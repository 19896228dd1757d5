/*
 * BaseChecker.setEnabled calls this on every call, changed or not.
 */
package com.didichuxing.tracklib.checker;

/** Hears of a checker being turned on or off. */
public interface CheckerListener {
    void onEnabledChanged(Checker<?> checker, boolean enabled);
}
