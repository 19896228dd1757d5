/*
 * Caches Android network status in a singleton reached through getInstance, which must be given a
 * context through init before it returns real data. init looks up the connectivity, Wi-Fi and
 * telephony services and creates a signal listener. getCachedNetworkInfo reuses the active network
 * info for just under a second, and getNetworkState and isNetworkAvailable both read through it,
 * while isWifiConnected queries the system directly. The Wi-Fi signal level is cached for a
 * minute, and getCellSignalPercent turns the listener's level into a percentage. Before init, or
 * when some service calls throw, methods fall back to null, -1, false or NET_UNKNOWN.
 */
package h7;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.didi.mapbizinterface.protobuf.NetworkState;
import com.peltelin.driver.util.SystemServiceUtils;

/**
 * 网络状态的缓存工具类
 * Network state cache tool
 */
public class NetworkMonitor {
    /**
     * Network info reads less than 950 ms apart share one system lookup.
     */
    public static final long NETWORK_CACHE_MS = 950L;
    /**
     * A Wi-Fi level reading is reused for 60 000 ms after it was taken.
     */
    public static final long WIFI_CACHE_MS = 60000L;

    public ConnectivityManager connectivityManager;
    public WifiManager wifiManager;
    public TelephonyManager telephonyManager;
    public SignalStrengthListener signalListener;
    public NetworkInfo cachedNetworkInfo;
    /**
     * Timestamps come from elapsedRealtime, which counts from boot, so changing the wall clock
     * does not affect when the cache expires.
     */
    public long cachedNetworkTime = 0L;
    public int cachedWifiLevel;
    public long wifiLevelTime = 0L;

    public NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return NetworkMonitor.SingletonHolder.INSTANCE;
    }

    /**
     * A null context leaves every manager null; calling init again replaces the managers and
     * creates a new listener whose level starts at 0.
     */
    public void init(Context context) {
        if (context != null) {
            context = context.getApplicationContext();
            connectivityManager = (ConnectivityManager) SystemServiceUtils.getSystemService(context,
                    Context.CONNECTIVITY_SERVICE);
            wifiManager = (WifiManager) SystemServiceUtils.getSystemService(context,
                    Context.WIFI_SERVICE);
            telephonyManager = (TelephonyManager) SystemServiceUtils.getSystemService(context,
                    Context.TELEPHONY_SERVICE);
            signalListener = new SignalStrengthListener();
        }
    }

    public final NetworkInfo getCachedNetworkInfo() {
        long now = SystemClock.elapsedRealtime();
        // Example: info fetched at 10 000 ms is reused at 10 900 and refetched at 10 950. A null
        // result is never reused, because null forces a new fetch on every call.
        if (this.cachedNetworkInfo == null || now - cachedNetworkTime >= NETWORK_CACHE_MS) {
            // Returns before the timestamp is touched, so a later init takes effect on the very
            // next call.
            if (connectivityManager == null) {
                return null;
            }
            cachedNetworkTime = now;
            this.cachedNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return this.cachedNetworkInfo;
    }

    public NetworkState getNetworkState() {
        NetworkInfo networkInfo = this.getCachedNetworkInfo();
        // Wi-Fi wins first; otherwise the telephony network type decides the generation.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.NET_WIFI;
        } else {
            if (telephonyManager != null) {
                try {
                    // The raw type codes are grouped into 2G, 3G or 4G; a code not listed, or an
                    // exception, ends in NET_UNKNOWN.
                    switch (telephonyManager.getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return NetworkState.NET_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return NetworkState.NET_3G;
                        case 13:
                            return NetworkState.NET_4G;
                    }
                } catch (Exception ignore) {
                }
            }
            return NetworkState.NET_UNKNOWN;
        }
    }

    public final int getCellSignalPercent() {
        // Returns -1 until init has created the listener.
        return this.signalListener != null ? this.signalListener.getPercent() : -1;
    }

    public int getUnknownLevel() {
        // Always -1, the same value other methods here use when no reading is available.
        return -1;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = this.getCachedNetworkInfo();
        // Needs both available and connected, so a network that is available but still connecting
        // counts as not available.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public final int wifiSignalStrength() {
        if (this.wifiManager != null) {
            long now = SystemClock.elapsedRealtime();
            // Example: a reading taken at 5 000 ms is returned unchanged until 65 000 ms.
            if (now - wifiLevelTime < WIFI_CACHE_MS) {
                return this.cachedWifiLevel;
            }
            try {
                WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    wifiLevelTime = now;
                    // With 101 levels the RSSI maps to 0 to 100. The timestamp only moves on
                    // success, so a null WifiInfo gives -1 and the next call tries again.
                    this.cachedWifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
                    return cachedWifiLevel;
                }
            } catch (Exception ignore) {
            }
        }
        return -1;
    }

    public final boolean isWifiConnected() {
        if (this.connectivityManager != null) {
            try {
                // Bypasses the 950 ms cache, so during that window this can disagree with
                // getNetworkState.
                NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * Level starts at 0 and maxLevel at 5, and both are plain fields read by getPercent.
     */
    public class SignalStrengthListener extends PhoneStateListener {
        public static final int DEFAULT_LEVEL_COUNT = 5;
        public int maxLevel = DEFAULT_LEVEL_COUNT;
        public int level;

        public int getPercent() {
            // Example: level 0 of 5 gives (0+1)*100/5 = 20, level 4 gives 100, any level of 5 or
            // more caps at 100, and a negative level gives -1.
            return maxLevel > 0 && level >= 0 ? (level < maxLevel ? (level + 1) * 100 / maxLevel : 100) : -1;
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // States 1 and 3 reset level to 0, which getPercent reports as 20 with five levels;
            // every other state leaves level unchanged.
            switch (serviceState.getState()) {
                case 1:
                case 3:
                    this.level = 0;
                default:
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        }
    }

    /**
     * The JVM initializes this holder once, on first use, so INSTANCE is created lazily without
     * explicit locking.
     */
    public static class SingletonHolder {
        public static NetworkMonitor INSTANCE = new NetworkMonitor();
    }
}
