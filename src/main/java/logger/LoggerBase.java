/*
 * One method, which writes msg under tag; how it does so is left to each implementation.
 */
package logger;

/**
 * Writes one line of a tag.
 */
public interface LoggerBase {
    void print(String tag, String msg);
}
