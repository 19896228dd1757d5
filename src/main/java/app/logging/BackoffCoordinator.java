/*
 * Tracks a retry wait that grows fourfold from 20 ms up to a cap. The constructor schedules the
 * first allowed attempt one step after creation. After that, each isWithinBackoff call made past
 * the deadline schedules the next attempt with the next, longer wait. The current time comes from
 * the system clock unless setTimestamp fixes it.
 */
package app.logging;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class BackoffCoordinator {
    public static final long BACKOFF_COEFFICIENT_MIN = 20;
    // The wait runs 20, 80, 320, 1280, 5120, 20480, 81920, 327680 and then stays at 327680,
    // because 20 times 4 to the 7th hits this value exactly.
    public static long MAX_BACKOFF = 327680;
    // Sentinel telling getTimestamp to read the system clock instead of the stored timestamp.
    public static long NO_TIME = -1;
    public long backoffMillis = 20;
    public long nextAttemptTime;
    public long timestamp;

    public void setTimestamp(long stamp) {
        this.timestamp = stamp;
    }

    public final long getTimestamp() {
        if (this.timestamp == NO_TIME) {
            return System.currentTimeMillis();
        }
        return this.timestamp;
    }

    // Returns false once per expired window and advances nextAttemptTime at the same time. For
    // example, if created at t=0 the deadline is 20 and the wait becomes 80; a call at t=25
    // returns false and sets the next deadline to 105.
    public boolean isWithinBackoff() {
        long now = getTimestamp();
        if (now <= this.nextAttemptTime) {
            return true;
        }
        this.nextAttemptTime = nextBackoff() + now;
        return false;
    }

    public BackoffCoordinator() {
        this.timestamp = NO_TIME;
        // This always uses the system clock, even if setTimestamp is called afterwards.
        this.nextAttemptTime = System.currentTimeMillis() + nextBackoff();
    }

    // Returns the current wait and grows it fourfold until the maximum is reached
    public final long nextBackoff() {
        long b = this.backoffMillis;
        if (this.backoffMillis < MAX_BACKOFF) {
            this.backoffMillis *= 4;
        }
        return b;
    }
}
