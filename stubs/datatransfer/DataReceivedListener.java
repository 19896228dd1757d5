// Stand-in for the driving-recorder data transfer SDK's receive listener (datatransfer, outside code).
package datatransfer;

import java.util.Map;

public interface DataReceivedListener {
    void onReceivedDataChanged(int code, Map<String, String> params);
}
