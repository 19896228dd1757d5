// Stand-in for the driving-recorder Bluetooth data transfer engine (datatransfer, outside code): with no recorder linked it keeps what is sent and receives nothing.
package datatransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataTransferEngine {
    private static final DataTransferEngine INSTANCE = new DataTransferEngine();
    private final List<DataReceivedListener> listeners = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> sent = new ArrayList<>();
    public int bizState = -1;
    private boolean started;

    public static DataTransferEngine getInstance() {
        return INSTANCE;
    }

    public void addDataReceivedListener(DataReceivedListener listener) {
        listeners.add(listener);
    }

    public void removeDataReceivedListener(DataReceivedListener listener) {
        listeners.remove(listener);
    }

    public void setLogger(TransferLogger logger) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void sendData(int code, Map<String, String> data) {
        if (started) {
            sent.add(data);
        }
    }

    public void sendBizState(int state) {
        bizState = state;
    }
}
