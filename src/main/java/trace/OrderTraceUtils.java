/*
 * Decides by a random draw whether an order trace is recorded, given a sample rate out of 100.
 */
package trace;

import java.util.Random;

/** Sampling of order traces: a sample of N lets about N in 100 traces through. */
public final class OrderTraceUtils {
    private static final Random RANDOM = new Random();

    private OrderTraceUtils() {
    }

    public static boolean isOrderTraceAllowed(int sample) {
        // For example, sample 30 passes when nextInt returns 0–29. A sample of 0 or less never
        // passes, and 100 or more always passes without a draw.
        return sample >= 100 || (sample > 0 && RANDOM.nextInt(100) < sample);
    }
}
