/*
 * Deletes log files in one directory in two passes. The first pass removes whole calendar periods
 * that fall just beyond the kept range. The second keeps the newest files of the kept periods, up
 * to a byte budget, and deletes every other file in the directory. cleanup drives both passes, and
 * rollCountFor works out how many old periods to sweep from lastRollTime, which cleanup updates on
 * each call. setRollCount must have run so that currentIndex matches rollCount.
 */
package app.logging;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.util.RollingCalendar;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Clean up the files that are out of retention period.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileRetentionPolicy {
    /**
     * 64 days, which is 5,529,600,000 ms; the first cleanup sweeps the calendar periods that fit
     * in this span.
     */
    public static final long MAX_AGE_MILLIS = 64 * TimeUnit.DAYS.toMillis(1);
    // Maximum number of periods cleaned up on the first run
    public static final int MAX_ROLL_COUNT = 3 * 7 * 16;
    /**
     * Marks that no cleanup has run yet, which sends rollCountFor down its first-run branch.
     */
    public static final long UNSET_TIME = -1;

    // Files count
    public int rollCount;
    // Maximum total size of kept files
    public long maxTotalBytes;

    /**
     * Relative period index where the sweep in cleanup starts, one period past the kept ones; with
     * rollCount 7 it is -8.
     */
    public int currentIndex;
    // rolling calendar, calendar with interval
    public final RollingCalendar rollingCalendar;
    public File logDir;
    // last cleanup time
    public long lastRollTime = UNSET_TIME;

    /**
     * Reads rollCount and maxTotalBytes from the global logging config, so LoggingContext must
     * hold a config first; the argument is the log directory, not a single file.
     */
    public FileRetentionPolicy(File logFile) {
        this.logDir = logFile;
        rollingCalendar = new RollingCalendar();

        rollCount = com.didi.sdk.logging.LoggingContext.getConfig().getMaxRollCount();
        maxTotalBytes = com.didi.sdk.logging.LoggingContext.getConfig().getMaxTotalSize();
        setRollCount(rollCount);
    }

    /**
     * lastRollTime is set before the sweep, so the next call counts periods from this one. For
     * example, with rollCount 7 and two periods since the last run, periods -8 and -9 relative to
     * now are cleared.
     */
    public void cleanup(Date now) {
        long time = now.getTime();
        int rollCount = rollCountFor(time);
        lastRollTime = time;

        for (int i = 0; i < rollCount; i++) {
            removeRollFiles(now, currentIndex - i);
        }
        deleteOldFiles(now);
    }

    public final int rollCountFor(long nowMillis) {
        long count;
        if (lastRollTime == UNSET_TIME) {
            // first rolling, covers the periods within 64 days
            count = rollingCalendar.periodsBetween(nowMillis, nowMillis + MAX_AGE_MILLIS);
            // Caps the first sweep at 336 periods, however short the calendar period is.
            count = count > MAX_ROLL_COUNT ? MAX_ROLL_COUNT : count;
        } else {
            count = rollingCalendar.periodsBetween(lastRollTime, nowMillis);
            // At least one period is swept on every call, even when two calls fall within the same
            // period.
            count = count < 1 ? 1 : count;
        }
        return (int) count;
    }

    /**
     * Deletes every file the listing returns for the period index periods away from now; a null or
     * empty listing does nothing, and a failed delete is ignored.
     */
    public final void removeRollFiles(Date now, int index) {
        Date date = rollingCalendar.getRelativeDate(now, index);
        File[] files = logutil.LogFileUtils.listFilesByDate(logDir, null, date);
        if (null == files || files.length == 0) {
            return;
        }
        for (File file : files) {
            logutil.InternalLog.info("rm file:" + file);
            file.delete();
        }
    }

    /**
     * Sorts in place by lastModified, newest first, using a selection sort; minIndex holds the
     * position of the newest remaining file, and null input is ignored.
     */
    public final void sortByModified(File[] files) {
        if (null == files) {
            return;
        }

        for (int i = 0; i < files.length - 1; i++) {
            File temp = files[i];
            int minIndex = i;
            for (int j = i; j < files.length; j++) {
                if ((files[j].lastModified()) > temp.lastModified()) {
                    temp = files[j];
                    minIndex = j;
                }
            }
            if (i != minIndex) {
                files[minIndex] = files[i];
                files[i] = temp;
            }
        }
    }

    /**
     * Walks the kept periods from the current one backwards, newest files first, adding names to
     * keep until the next file would bring the running total to maxTotalBytes or more. The break
     * ends only the current period, so files of older periods are still tried against the
     * remaining budget.
     */
    public void deleteOldFiles(Date now) {

        Set<String> keep = new HashSet<>();
        int totalSize = 0;
        for (int i = 0; i < rollCount; i++) {
            Date date = rollingCalendar.getRelativeDate(now, -i);
            File[] files = logutil.LogFileUtils.listFilesByDate(logDir, null, date);
            if (null == files || files.length <= 0) {
                continue;
            }

            sortByModified(files);
            for (File file : files) {
                long newSize = totalSize + file.length();
                if (newSize >= maxTotalBytes) {
                    break;
                }
                keep.add(file.getName());
                totalSize = (int) newSize;
            }
        }

        // Filter the files that are out of retention period while not listed in the keep set
        File[] files = logutil.LogFileUtils.listAllFiles(logDir);
        // If the directory holds no more files than were kept, nothing is deleted; files are
        // matched by name only, across all periods.
        if (null == files || files.length <= keep.size()) {
            return;
        }

        for (File file : files) {
            if (!keep.contains(file.getName())) {
                logutil.InternalLog.info("rm file:" + file);
                file.delete();
            }
        }
    }

    // Set the files count
    public void setRollCount(int rollCount) {
        this.rollCount = rollCount;
        // first period index beyond the kept range
        currentIndex = -rollCount - 1;
    }

}
