/*
 * Logging back end behind Logger's static methods. It covers tag and stack-offset selection,
 * per-tag settings, one method per level, JSON output and a no-op. tagWithOffset returns a
 * provider, so calls can be chained.
 */
package dr;

public interface LogProvider {

    LogProvider tagWithOffset(String tag, int methodOffset);

    LogSettings getSettings();

    LogSettings settingsForTag(String tag);

    void setTag(String s);

    void setTempTag(String tempTag);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void logWithThrowable(Throwable throwable, String message, Object... args);

    void noop(String message);

    void printJson(String message, Object... args);

    void verbose(String message, Object... args);

    void warn(String message, Object... args);

    void wtf(String message, Object... args);
}
