/*
 * Times repeated operations: start records a timestamp, and stop adds the elapsed time to a
 * running total, updates the average and logs both. Calls must pair start then stop; stop without
 * an earlier start measures from 0.
 */
package d;

import com.didi.sdk.logging.LoggerFactory;

import app.logging.Logger;

public final class TimeStat {

    public final Logger logger = LoggerFactory.getLogger("TimeStat");
    public final boolean enabled = true;

    public long startTime;
    public long totalTime;
    public long averageTime;
    public long count;
    public String tag;

    public TimeStat(String tag) {
        this.tag = tag;
    }

    public void start() {
        if (enabled) {
            startTime = System.currentTimeMillis();
        }
    }

    public long stop() {
        long costTime = 0;
        if (enabled) {
            costTime = System.currentTimeMillis() - startTime;
            totalTime += costTime;
            // Incrementing count first keeps the divisor at 1 or more; integer division rounds
            // down, so a total of 10 ms over 3 calls averages 3.
            averageTime = totalTime / ++count;
            logger.log(tag + ": total operation: " + count + ", process time: " + costTime + "ms, avg time: " + averageTime + "ms");
        }
        return costTime;
    }

    public long getAverage() {
        return averageTime;
    }

}
