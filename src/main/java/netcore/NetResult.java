/*
 * Counts successes and failures in AtomicInteger fields, so concurrent calls do not lose counts.
 * The counts only grow; nothing resets them.
 */
package netcore;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the outcomes of requests. */
public class NetResult {

    private final AtomicInteger successes = new AtomicInteger();
    private final AtomicInteger failures = new AtomicInteger();

    public void onSuccess() {
        // Wraps to negative after Integer.MAX_VALUE.
        successes.incrementAndGet();
    }

    public void onFailure() {
        failures.incrementAndGet();
    }

    public int getSuccessCount() {
        return successes.get();
    }

    public int getFailureCount() {
        return failures.get();
    }
}
