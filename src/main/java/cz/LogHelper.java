/*
 * Process-wide logger, created once inside Holder, that forwards debug and log messages to a
 * settable LogSink; while no sink is set, messages are silently dropped.
 */
package cz;

public class LogHelper {

    public LogSink sink;

    public static class Holder {
        public static LogHelper instance = new LogHelper();

        public static LogHelper getInstance() { return instance; }

    }

    public static LogHelper getInstance() {
        return Holder.getInstance();
    }

    public void debug(String msg) {
        if (sink != null) {
            sink.debug(msg);
        }
    }

    public void log(String msg) {
        if (sink != null) {
            sink.log(msg);
        }
    }

    public void setSink(LogSink sink) {
        this.sink = sink;
    }

}
