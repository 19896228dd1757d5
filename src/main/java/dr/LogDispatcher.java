/*
 * Forwards each log call to the LogPrinter registered in the LogPrinterHolder singleton, and drops
 * the message when none is set.
 */
package dr;

public class LogDispatcher {

    public static void log(String msg, String... className) {
        LogPrinter logPrinter = LogPrinterHolder.getInstance().getPrinter();
        if (logPrinter != null) {
            logPrinter.log(msg, className);
        }
    }

}
