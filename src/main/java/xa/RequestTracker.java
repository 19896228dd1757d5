/*
 * Sums milliseconds over many calls; both methods lock the instance, so concurrent adds are not
 * lost.
 */
package xa;

/** Adds up the time spent intercepting one request. */
public class RequestTracker {
    private long duration;

    public synchronized void addDuration(long millis) {
        duration += millis;
    }

    public synchronized long getDuration() {
        return duration;
    }
}
