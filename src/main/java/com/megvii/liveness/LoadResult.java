/*
 * Carries the error code that a service's loading ended with, in one final field set once by the
 * constructor.
 */
package com.megvii.liveness;

/** How the loading of a service ended. */
public class LoadResult {
    public final ErrorCode2 error;

    public LoadResult(ErrorCode2 error) {
        this.error = error;
    }
}
