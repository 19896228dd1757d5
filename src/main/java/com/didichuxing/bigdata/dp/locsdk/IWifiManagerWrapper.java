/*
 * Declares Wi-Fi access in four calls: init with a Context, then query the enabled state, the
 * current connection and the scan results.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IWifiManagerWrapper {
    void init(Context context);

    boolean isWifiEnabled();

    WifiInfo getConnectionInfo();

    List<ScanResult> getScanResults();
}
