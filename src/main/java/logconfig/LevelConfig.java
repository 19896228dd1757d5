/*
 * Reads the file level from the logging config on each call, with nothing cached here, through one
 * shared instance.
 */
package logconfig;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggingContext;

/**
 * The lowest level that is written to the log files: the file level of the logging config.
 */
public final class LevelConfig {
    private static final LevelConfig INSTANCE = new LevelConfig();

    private LevelConfig() {
    }

    public static LevelConfig getInstance() {
        return INSTANCE;
    }

    public Level getLevel() {
        return LoggingContext.getConfig().getFileLevel();
    }
}
