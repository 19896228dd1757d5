/*
 * Keeps the given WrapperSource in a final field for subclasses to use.
 */
package com.megvii.liveness;

/** Wraps a source. */
public abstract class AbstractWrapper {
    public final WrapperSource source;

    public AbstractWrapper(WrapperSource source) {
        this.source = source;
    }
}
