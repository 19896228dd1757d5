// Stand-in for the driving-recorder data transfer SDK's logger (datatransfer, outside code).
package datatransfer;

public interface TransferLogger {
    void debug(String msg);

    void log(String msg);
}
