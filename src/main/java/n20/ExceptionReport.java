/*
 * A record of one custom exception whose fields are all final except level, which stays null until
 * setLevel and can still change afterwards.
 */
package n20;

import java.util.Map;

/**
 * One custom exception to report: key, message, the throwable, extra values and a level.
 */
public class ExceptionReport {
    public final String key;
    public final String message;
    public final Throwable throwable;
    public final Map<String, String> extras;
    public String level;

    public ExceptionReport(String key, String message, Throwable throwable, Map<String, String> extras) {
        this.key = key;
        this.message = message;
        this.throwable = throwable;
        this.extras = extras;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
