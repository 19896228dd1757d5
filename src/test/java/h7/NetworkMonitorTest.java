/*
 * Checks how the network monitor turns the connectivity manager's active network into a network
 * state. Wi-Fi maps to NET_WIFI and a mobile LTE network to NET_4G; with no context the monitor
 * reports unknown and unavailable. The monitor caches the network info, so a change shows only
 * once the cache has aged, which the test forces by moving the clock and idling the main looper. A
 * third test runs the net configurator and reads back the settings it places on the global config
 * and on the current request config.
 */
package h7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.didi.mapbizinterface.protobuf.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import app.netconfig.NetConfigurator;
import netcore.NetCore;
import netcore.NetGlobalConfig;

/** Network state from the cached network info; the net configurator's settings. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void wifiWinsAndCellularTypeIsMapped() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkMonitor monitor = new NetworkMonitor();
        monitor.init(context);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkState.NET_WIFI, monitor.getNetworkState());
        assertTrue(monitor.isNetworkAvailable());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // The network info subtype and the telephony manager both report LTE, so NET_4G is
        // expected whichever of them the monitor reads.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // the cached Wi-Fi info is kept for up to 950 ms
        assertEquals(NetworkState.NET_WIFI, monitor.getNetworkState());
        // Advancing the clock and idling the looper by a second ages the cached Wi-Fi info past
        // its window, so the next read returns the LTE info.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(NetworkState.NET_4G, monitor.getNetworkState());
    }

    @Test
    public void withoutContextEverythingFallsBack() {
        NetworkMonitor monitor = new NetworkMonitor();
        // init accepts a null context, and later queries return their fallback values instead of
        // throwing.
        monitor.init(null);
        assertEquals(NetworkState.NET_UNKNOWN, monitor.getNetworkState());
        assertFalse(monitor.isNetworkAvailable());
    }

    @Test
    public void configuratorPutsItsSettingsInForce() {
        // The values are read back through static accessors, so configure() changes state for the
        // whole process.
        NetConfigurator.INSTANCE.configure();
        assertTrue(NetGlobalConfig.isHttp2Enabled());
        assertEquals(10000, NetGlobalConfig.getTimeoutMillis());
        assertEquals(1, NetCore.getCurrentRequestConfig().getPriority());
        assertTrue(NetCore.getCurrentRequestConfig().isGzip());
    }
}
