package app.logging;

import java.io.File;
import java.util.Date;

/**
 * Decides which file a log writes to and when it moves on to the next one.
 */
public abstract class FileRollingPolicy {
    /** Start of the period the active file belongs to. */
    public final Date currentDate = new Date();

    /**
     * Changes the one Date in place, so anyone holding currentDate sees the new period start.
     */
    public void updateDate(long time) {
        currentDate.setTime(time);
    }

    public abstract String getActiveFilePath();

    /** True when the writer has to (re)open the file of {@link #getActiveFilePath()}. */
    public abstract boolean shouldRollover(File activeFile);

    public abstract File getLogDir();

    /** Removes the files that are out of retention. */
    public abstract void cleanup();
}
