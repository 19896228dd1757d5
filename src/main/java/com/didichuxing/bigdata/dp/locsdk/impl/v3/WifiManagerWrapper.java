package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.Collections;
import java.util.List;

/** The Wi-Fi side of the location SDK on Android's WifiManager; answers nothing it may not read. */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();
    private volatile WifiManager wifiManager;

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager manager = wifiManager;
        return manager != null && manager.isWifiEnabled();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager manager = wifiManager;
        try {
            return manager == null ? null : manager.getConnectionInfo();
        } catch (SecurityException e) {
            LogHelper.logWarn("wifi connection info: " + e);
            return null;
        }
    }

    @Override
    public List<ScanResult> getScanResults() {
        WifiManager manager = wifiManager;
        try {
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            return results == null ? Collections.emptyList() : results;
        } catch (SecurityException e) {
            LogHelper.logWarn("wifi scan results: " + e);
            return Collections.emptyList();
        }
    }
}
