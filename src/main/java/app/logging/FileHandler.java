/*
 * Base for handlers that own a log file, clean it up and send it, sharing one Date for timestamps.
 */
package app.logging;

import java.io.File;
import java.util.Date;

public abstract class FileHandler {
    public Date date = new Date();

    public abstract void cleanup();

    public abstract File getFile();

    public abstract String getName();

    public abstract boolean send(File file);

    public void setTimestamp(long timestamp) {
        // Mutates the existing Date instead of replacing it, so holders of date see the change.
        this.date.setTime(timestamp);
    }
}
