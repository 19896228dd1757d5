/*
 * Two methods that separate plain log lines from informational ones.
 */
package ig0;

/** Log sink of the location relay. */
public interface LogInterface {
    void log(String log);

    void logInfo(String log);
}
