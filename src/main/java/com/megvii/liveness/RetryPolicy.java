/*
 * Holds a request timeout and retry limit, defaulting to 2500 ms and one retry.
 */
package com.megvii.liveness;

public class RetryPolicy {

    /**
     * Starts at zero; no constructor sets it.
     */
    public int currentRetryCount;

    public int currentTimeoutMs;

    /**
     * Fixed once constructed.
     */
    public final int maxNumRetries;

    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private static final int DEFAULT_MAX_RETRIES = 1;

    private static final float DEFAULT_BACKOFF_MULT = 1f;

    public RetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    // The backoff multiplier is accepted but not stored.
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
    }

}
