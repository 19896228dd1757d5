/*
 * Tracks the retries of one request against a remote limit. The caller asks canRetry, calls
 * increaseRetryCount for each retry it makes, and calls reset once done.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Counts the retries of one request. How many are allowed comes from the remote toggle
 * {@code toggleName}, parameter {@code paramName} ({@link #DEFAULT_MAX_RETRY} unless set); with
 * the toggle off nothing is retried.
 */
public class ReqRetryManager {

    public static final int DEFAULT_MAX_RETRY = 3;

    public final String toggleName;
    public final String paramName;
    public int retryCount;

    public ReqRetryManager(String toggleName, String paramName) {
        this.toggleName = toggleName;
        this.paramName = paramName;
    }

    public synchronized boolean canRetry() {
        // Read on every call, so a remote change takes effect on the next check.
        IToggle toggle = Apollo.getToggle(toggleName);
        if (!toggle.allow()) {
            return false;
        }
        int max = toggle.getExperiment().getParam(paramName, DEFAULT_MAX_RETRY);
        // With a limit of 3, counts 0, 1 and 2 allow a retry and 3 does not; canRetry never counts
        // on its own.
        return retryCount < max;
    }

    public synchronized void increaseRetryCount() {
        retryCount++;
    }

    public synchronized void reset() {
        retryCount = 0;
    }
}
