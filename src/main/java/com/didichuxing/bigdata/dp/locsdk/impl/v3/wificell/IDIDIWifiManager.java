/*
 * Abstracts the Wi-Fi radio calls the location SDK needs: whether the radio is on, starting a scan
 * and reading its results.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.net.wifi.ScanResult;

import java.util.List;

/** The Wi-Fi radio as the location SDK scans it. */
public interface IDIDIWifiManager {
    boolean isEnabled();

    boolean startScanActive();

    boolean startScan();

    List<ScanResult> getScanResults();
}
