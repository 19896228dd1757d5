/*
 * A single process-wide entry point for Wi-Fi queries that forwards each call to the v3 Wi-Fi
 * wrapper. init must run first, because impl stays null until initDefaultImpl sets it. After that,
 * isWifiEnabled, getConnectionInfo and getScanResults each pass straight through to that
 * implementation.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper {

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily.
     */
    public static class SingletonHolder {
        public static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static WifiManagerWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IWifiManagerWrapper impl;

    public final synchronized IWifiManagerWrapper getImpl() {
        return impl;
    }

    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.log("initDefaultImpl WifiManagerWrapper V3");
        // The Context argument is ignored here; it is used by getImpl().init in init.
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper.getInstance();
    }

    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        // This runs after impl is set, so the v3 wrapper is initialised with the caller's context.
        getImpl().init(context);
    }

    @Override
    public boolean isWifiEnabled() {
        return getImpl().isWifiEnabled();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return getImpl().getConnectionInfo();
    }

    @Override
    public List<ScanResult> getScanResults() {
        return getImpl().getScanResults();
    }

    private WifiManagerWrapper() {
    }
}
