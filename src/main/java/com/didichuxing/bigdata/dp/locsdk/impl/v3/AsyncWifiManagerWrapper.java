/*
 * Collects filtered Wi-Fi access points for callers. If the last scan is under two minutes old, it
 * reuses that scan's results; otherwise it starts a fresh scan and waits for the system's
 * scan-results broadcast. The synchronized public methods only hand work to ThreadDispatcher, and
 * mCallbacks, mRegistered and mLastScanTime are read and changed inside the posted tasks. A fresh
 * scan queues the callback, registers WifiReceiver and schedules scanRunnable. The broadcast then
 * unregisters, stamps the scan time, sends one result list to every queued callback and clears the
 * queue.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.ArrayList;
import java.util.List;

public class AsyncWifiManagerWrapper {
    public static final String TAG = "AsyncWifiManagerWrapper ";
    public static final long SCAN_TIMEOUT_MS = 15_000L;

    public interface WifiListCallback {
        void onResult(@NonNull List<LocDataDef.LocWifiInfo> apList);
    }

    public static class SingletonHolder {
        public static final AsyncWifiManagerWrapper INSTANCE = new AsyncWifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static AsyncWifiManagerWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Time of the last received scan results; starting at 0 makes the first request always scan.
     */
    public volatile long mLastScanTime = 0;
    public List<WifiListCallback> mCallbacks = new ArrayList<>();

    public IDIDIWifiManager mWifiManager;
    public Context mContext;
    public WifiReceiver mReceiver;
    public boolean mRegistered;

    private AsyncWifiManagerWrapper() {
    }

    /**
     * Tries an active scan first and falls back to a plain scan, returning a status string for
     * logging instead of throwing; a disabled radio skips both.
     */
    public final String startScan(@NonNull IDIDIWifiManager wifiManager) {
        try {
            if (!wifiManager.isEnabled()) {
                return "updateWifi-wifi-not-Enabled";
            }
            if (wifiManager.startScanActive()) {
                Utils.log(TAG + "startScanActive ok");
                return "startScanActive ok";
            }
            if (wifiManager.startScan()) {
                Utils.log(TAG + "startScan ok");
                return "startScan ok";
            }
            return "updateWifi-startScan-false";
        } catch (Exception e) {
            return "updateWifi-e:" + e.getMessage();
        }
    }

    public void getValidApsInner(@NonNull final WifiListCallback callback) {
        // The manager and receiver are created together on first use, from the application context
        // that getValidAps stores, so getValidAps must run first.
        if (mWifiManager == null) {
            Utils.log(TAG + "getValidAPs init mWifiManager");
            mWifiManager = DIDIWifiManager.create(mContext);
            mReceiver = new WifiReceiver();
        }

        Utils.log(TAG + "getValidAPsInner callback:" + callback);

        // The window is 120,000 ms. With the last scan at t and this call at t + 90,000, the
        // difference of 90,000 falls inside it, so stored results are returned at once without
        // scanning.
        if (System.currentTimeMillis() - mLastScanTime <= 2 * 60_000) {
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            List<LocDataDef.LocWifiInfo> aps = WifiManagerWrapper.getInstance().filterWifis(scanResults, true);

            callback.onResult(aps);
            Utils.log(TAG + "mWifiAvailableTime ok, just getScanResults and callback, wifi size:" + aps.size());
        } else {
            // The callback is queued before scanning so the broadcast handler finds it. Requests
            // made during one scan share a single registration, because registerScanReceiver
            // returns early when already registered.
            mCallbacks.add(callback);
            registerScanReceiver(mContext);
            String scanResult = startScan(mWifiManager);
            Utils.log(TAG + "scanResult: " + scanResult);
        }

    }

    public class WifiReceiver extends BroadcastReceiver {

        private WifiReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Handling is posted to ThreadDispatcher so mCallbacks and the scan state are changed
            // there, alongside the other Inner methods, rather than on the broadcast thread.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (intent != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        // 扫描成功，注销receiver
                        stopScan();

                        // Stamping the time here opens the two-minute window in which
                        // getValidApsInner reuses these results.
                        mLastScanTime = System.currentTimeMillis();
                        List<ScanResult> scanResults = mWifiManager.getScanResults();
                        List<LocDataDef.LocWifiInfo> aps = WifiManagerWrapper.getInstance().filterWifis(scanResults, true);

                        Utils.log(TAG + "onReceive SCAN_RESULTS_AVAILABLE_ACTION, notify callback:" + mCallbacks.size()
                                + ", wifis:" + aps.size());
                        for (WifiListCallback callback : mCallbacks) {
                            callback.onResult(aps);
                        }
                        // Each queued callback is answered once; clearing the queue means a later
                        // request starts a new wait.
                        mCallbacks.clear();
                    }
                }
            });
        }
    }

    // Re-triggers a scan periodically while the receiver is registered
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once stopScan has cleared mRegistered, so the rescan loop ends
            // with the receiver.
            if (!mRegistered || mWifiManager == null) {
                return ;
            }

            startScan(mWifiManager);
            ThreadDispatcher.getInstance().postDelayed(scanRunnable, SCAN_TIMEOUT_MS);
        }
    };


    /**
     * Can be called repeatedly: it unregisters only while registered, and it removes the pending
     * scanRunnable either way.
     */
    public final void stopScan() {
        if (mRegistered) {
            mRegistered = false;
            try {
                mContext.unregisterReceiver(mReceiver);
                Utils.log(TAG + "unregisterReceiver: " + mReceiver);
            } catch (Exception e) {
                Utils.log(TAG + "unregisterReceiver e, " + e.getMessage());
            }
        }

        ThreadDispatcher.getInstance().remove(scanRunnable);
    }

    // A null callback removes all callbacks
    public void removeCallbackInner(@Nullable WifiListCallback callback) {
        // Clearing or emptying the queue stops the scan, since no one remains to receive its
        // results.
        if (callback ==  null) {
            mCallbacks.clear();
            stopScan();
        } else {
            mCallbacks.remove(callback);

            if (mCallbacks.isEmpty()) {
                stopScan();
            }
        }
    }

    public final void registerScanReceiver(@NonNull Context context) {
        if (mRegistered) {
            Utils.log(TAG + "registerReceiver: already done");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        try {
            context.registerReceiver(mReceiver, filter);
            Utils.log(TAG + "registerReceiver: " + mReceiver);
            mRegistered = true;
        } catch (Exception e) {
            Utils.log(TAG + "registerReceiver e, " + e.getMessage());
        }

        // This is scheduled even if registration threw; in that case mRegistered stays false and
        // scanRunnable returns without scanning.
        ThreadDispatcher.getInstance().postDelayed(scanRunnable, SCAN_TIMEOUT_MS);
    }

    public synchronized void removeCallback(@Nullable final WifiListCallback callback) {
        // When the dispatcher is not running, the removal request is dropped without effect.
        if (ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    removeCallbackInner(callback);
                }
            });

        }
    }

    public synchronized void getValidAps(@NonNull final Context context, @NonNull final WifiListCallback callback) {
        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        if (mContext == null) {
            mContext = context.getApplicationContext();
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getValidApsInner(callback);
            }
        });
    }
}
