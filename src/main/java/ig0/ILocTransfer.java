/*
 * Callers register and unregister services on each side, set a log sink, and start or stop the
 * relay. setLocData and setBtData feed one side's messages, tagged with a state, toward the other
 * side. onStateChanged passes a state change in.
 */
package ig0;

import java.util.Map;

/**
 * Relay between the location side (LocService) and the Bluetooth side (BtService): location data
 * goes to the Bluetooth services, Bluetooth data to the location services, while started.
 */
public interface ILocTransfer {
    void start();

    void stop();

    void setLocData(int state, Map<String, String> msg);

    void setBtData(int state, Map<String, String> msg);

    void registerBtService(BtService helper);

    void registerLocService(LocService helper);

    void unregisterLocService(LocService helper);

    void unregisterBtService(BtService helper);

    void setLogInterface(LogInterface logInterface);

    void onStateChanged(int state);
}
