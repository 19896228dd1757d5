package app.logging;

import com.didi.sdk.logging.Level;

import java.util.Map;

/**
 * Turns a map entry into its log line.
 */
public interface LogFormatter {
    String formatMap(Level level, String tag, Map<?, ?> map);
}
