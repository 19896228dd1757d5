/*
 * Returned by BaseChecker.getConfigType; each subclass chooses its value.
 */
package com.didichuxing.tracklib.checker;

/** The kind of a checker's settings. */
public enum ConfigType {
    ACCELERATION,
    JOLT
}
