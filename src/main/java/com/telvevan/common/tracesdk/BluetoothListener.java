/*
 * Two callbacks, onBleChanged and onClassicChanged, each handed a list of LocInfoProtoBuf
 * Bluetooth messages.
 */
package com.telvevan.common.tracesdk;

import java.util.List;

/** Receives the nearby Bluetooth devices BluetoothMonitor collected. */
public interface BluetoothListener {
    void onBleChanged(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> devices);

    void onClassicChanged(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> devices);
}
