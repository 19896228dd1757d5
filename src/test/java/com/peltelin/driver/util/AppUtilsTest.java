package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.peltelin.driver.app.HHDriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network type query of AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void aDeviceWithoutWifiGetsTheMobileNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) HHDriverApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // no Wi-Fi on this device
        assertEquals("UNKNOWN", AppUtils.getNetworkType());
    }
}
