/*
 * Checks HttpDnsConfig when the parameters do not allow HTTP-DNS. init2 returns OkHttp's system
 * resolver, DNS stays disabled, and start can still be called afterwards.
 */
package net.selrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/** The app's HTTP-DNS setup when the app does not allow it (the allowed path runs in p50.CarrotTest). */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsConfigTest {

    @Test
    public void notAllowedUsesTheSystemResolverAndStartDoesNothing() {
        // dns is a shared static; it is cleared first so a value left by another test cannot be
        // what init2 returns.
        HttpDnsConfig.dns = null;
        Dns dns = HttpDnsConfig.init2(RuntimeEnvironment.getApplication(), new HttpDnsParam() {
            public boolean isAllowed() { return false; }
            public String getUrl() { return ""; }
            public String getUid() { return ""; }
            public List<String> getPreHosts() { return Collections.emptyList(); }
            public List<String> getBlackHosts() { return Collections.emptyList(); }
        });
        assertEquals(Dns.SYSTEM, dns);
        assertFalse(HttpDnsConfig.isDnsEnabled());
        HttpDnsConfig.start();
        // Sets the two statics this test changed after the run, so the disabled state does not
        // carry into later tests in the same process.
        HttpDnsConfig.dnsEnabled = true;
        HttpDnsConfig.dns = null;
    }
}
