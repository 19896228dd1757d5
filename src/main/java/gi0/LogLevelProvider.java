/*
 * Declares one method that returns an integer log level.
 */
package gi0;

public interface LogLevelProvider {
    int getLogLevel();
}
