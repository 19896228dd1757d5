/*
 * Toggle answers allow and isAllow with the same flag, and getExperiment and getConfig with the
 * same experiment.
 */
package com.didichuxing.apollo.sdk;

/**
 * One remote toggle: whether it is on for this device, and its experiment.
 */
public interface IToggle {
    boolean allow();

    /** {@link #allow()} as a property. */
    boolean isAllow();

    /** {@link #allow()} under the name some callers use. */
    default boolean isEnabled() {
        return allow();
    }

    /** Never null; a toggle without an experiment has one without parameters. */
    IExperiment getExperiment();

    /** {@link #getExperiment()} under the name some callers use. */
    IExperiment getConfig();
}
