package app.logging;

import com.didi.sdk.logging.LoggingContext;

import java.io.File;

/**
 * The folder the log files are in (see {@link LoggingContext#getLogDir()}); created on first use.
 */
public final class LogDirProvider {
    private static final LogDirProvider INSTANCE = new LogDirProvider();

    private LogDirProvider() {
    }

    public static LogDirProvider getInstance() {
        return INSTANCE;
    }

    /** Null while logging has no folder yet. */
    public File getLogDir() {
        File dir = LoggingContext.getLogDir();
        // Checked on every call, so a folder removed while the app runs is made again on the next
        // call.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
