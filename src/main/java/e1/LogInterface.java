/*
 * Sink for log lines at three levels: info, error and plain.
 */
package e1;

public interface LogInterface {

    void info(String log);

    void error(String log);

    void log(String log);

}
