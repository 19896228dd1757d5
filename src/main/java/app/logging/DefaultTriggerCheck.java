package app.logging;

/**
 * Lets one size check through per interval (one second by default).
 */
public class DefaultTriggerCheck implements TriggerCheck {
    public final long intervalMillis;
    /**
     * Starts at Long.MIN_VALUE, so the first check always passes.
     */
    public long nextCheck = Long.MIN_VALUE;

    public DefaultTriggerCheck() {
        this(1000);
    }

    public DefaultTriggerCheck(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public boolean isTooSoon(long now) {
        if (now < nextCheck) {
            return true;
        }
        // E.g. with interval 1000, a check at 5000 sets nextCheck to 6000; one at 5500 is too
        // soon, one at 6000 passes.
        nextCheck = now + intervalMillis;
        return false;
    }
}
