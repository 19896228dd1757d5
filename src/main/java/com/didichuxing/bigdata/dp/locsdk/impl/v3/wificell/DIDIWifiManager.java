/*
 * Built only through create(), from the application context's WIFI_SERVICE. Every call copes with
 * a null manager by answering false or an empty list, and a scan read turns a SecurityException
 * into an empty list.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.List;

/** IDIDIWifiManager on Android's WifiManager. */
public class DIDIWifiManager implements IDIDIWifiManager {
    private final WifiManager wifiManager;

    /**
     * Private, so create() is the only way in.
     */
    private DIDIWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static IDIDIWifiManager create(Context context) {
        return new DIDIWifiManager((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    @Override
    public boolean isEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Android gives apps no active (probe-request) scan. */
    @Override
    public boolean startScanActive() {
        return false;
    }

    @Override
    public boolean startScan() {
        // False when there is no manager or the system refuses the scan.
        return wifiManager != null && wifiManager.startScan();
    }

    @Override
    public List<ScanResult> getScanResults() {
        try {
            List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
            // The empty list is immutable, so callers must not add to it; the explicit type lets
            // the ternary compile.
            return results == null ? Collections.<ScanResult>emptyList() : results;
        } catch (SecurityException e) {
            return Collections.emptyList();
        }
    }
}
