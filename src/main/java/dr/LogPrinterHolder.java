/*
 * Process-wide slot holding one LogPrinter. The nested Holder creates the single instance when
 * Holder is first used, and setPrinter replaces the printer that LogDispatcher reads on each call.
 */
package dr;

public class LogPrinterHolder {

    public LogPrinter printer;

    public static class Holder {
        public static final LogPrinterHolder INSTANCE = new LogPrinterHolder();

        public static LogPrinterHolder getInstance() {
            return INSTANCE;
        }
    }

    public static final LogPrinterHolder getInstance() {
        return Holder.getInstance();
    }

    public LogPrinter getPrinter() {
        return printer;
    }

    public void setPrinter(LogPrinter printer) {
        this.printer = printer;
    }

}
