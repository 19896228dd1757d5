package com.telvevan.common.tracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMonitorTest {

    @Test
    public void aDeviceHeardWithinTheLastSecondGetsItsAveragedRssiInThePayload() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothMonitor monitor = new BluetoothMonitor(RuntimeEnvironment.getApplication());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        long now = SystemClock.elapsedRealtimeNanos();
        monitor.bleScanResults.put(device.getAddress(), new ArrayList<>(Arrays.asList(
                new ScanResult(device, null, -60, now - 500_000_000L), new ScanResult(device, null, -62, now))));

        List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> devices = monitor.collectBleDevices(10, 20);
        LocInfoProtoBuf.BluetoothInfo info = new Wire().parseFrom(BluetoothMonitor.buildPayload(devices),
                LocInfoProtoBuf.BluetoothInfo.class);

        assertEquals(1, info.bluetooth.size());
        assertEquals("AA:BB:CC:DD:EE:FF", info.bluetooth.get(0).address);
        assertEquals(-61, (int) info.bluetooth.get(0).rssi);
        assertEquals(0xAABBCCDDEEFF0000L, (long) info.bluetooth.get(0).mac);
    }

    @Test
    public void aClassicDeviceHeardStrongerThanTheThresholdIsKept() {
        BluetoothMonitor monitor = new BluetoothMonitor(RuntimeEnvironment.getApplication());
        monitor.running = true;
        monitor.scanHandler = new Handler(Looper.getMainLooper());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        monitor.foundReceiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        assertTrue(monitor.scanHandler.hasMessages(2, device));
    }

    @Test
    public void aDeviceAdvertisingNoTxPowerGetsTheLogDistanceForItsRssi() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothMonitor monitor = new BluetoothMonitor(RuntimeEnvironment.getApplication());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        monitor.bleScanResults.put(device.getAddress(), new ArrayList<>(Arrays.asList(
                new ScanResult(device, null, -70, SystemClock.elapsedRealtimeNanos()))));

        List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> devices = monitor.collectBleDevices(10, 20);

        assertEquals(347, (int) devices.get(0).distance); // -70 against the assumed -59
    }
}
