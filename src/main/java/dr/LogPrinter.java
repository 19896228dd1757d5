/*
 * Receives dispatched log messages together with optional class-name arguments.
 */
package dr;

public interface LogPrinter {

    void log(String msg, String... className);


}
