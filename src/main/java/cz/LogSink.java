/*
 * Receives messages that LogHelper forwards at debug and normal levels.
 */
package cz;

public interface LogSink {
    void debug(String msg);
    void log(String msg);
}
