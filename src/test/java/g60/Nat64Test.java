/*
 * Switches NAT64 on through a feature toggle, feeds link properties to the detector, and checks
 * how IPv4 addresses come back from the mapper and from the app's HTTP client DNS. The switch,
 * detector and mapper are shared singletons, so each test initialises the switch itself and the
 * After method turns it off again. A custom application class writes a toggle cache file before
 * the app starts, to check that start-up alone enables NAT64.
 */
package g60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import com.peltelin.driver.app.HHDriverApplication;

/** NAT64: detection on an IPv6-only link with a NAT64 prefix, then IPv4 addresses mapped into it. */
@RunWith(RobolectricTestRunner.class)
public class Nat64Test {

    /**
     * Builds LinkProperties by reflection on the String constructors, addLinkAddress and
     * setNat64Prefix. A null prefix leaves the link without one.
     */
    private static LinkProperties link(String address, String nat64Prefix) throws Exception {
        LinkProperties lp = new LinkProperties();
        Constructor<LinkAddress> la = LinkAddress.class.getConstructor(String.class);
        LinkProperties.class.getMethod("addLinkAddress", LinkAddress.class).invoke(lp, la.newInstance(address));
        if (nat64Prefix != null) {
            Constructor<IpPrefix> ip = IpPrefix.class.getConstructor(String.class);
            LinkProperties.class.getMethod("setNat64Prefix", IpPrefix.class).invoke(lp, ip.newInstance(nat64Prefix));
        }
        return lp;
    }

    /** The app, started with NAT64 switched on in the toggle cache of its last run. */
    public static class CachedNat64App extends HHDriverApplication {
        @Override
        public void onCreate() {
            try {
                // The cache file must exist before super.onCreate runs, so that start-up finds
                // carrot_nat64 allowed.
                Files.write(new File(getFilesDir(), "apollo_toggles.json").toPath(),
                        "{\"toggles\":[{\"name\":\"carrot_nat64\",\"allow\":1}]}".getBytes(StandardCharsets.UTF_8));
                Field inited = Nat64Mapper.class.getDeclaredField("inited"); // NAT64 registers once per process
                inited.setAccessible(true);
                ((AtomicBoolean) inited.get(null)).set(false);
                Nat64Switch.INSTANCE.initialize("none"); // off, whatever an earlier test left
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The superclass start runs last, after the cache file and the static state are reset.
            super.onCreate();
        }
    }

    @Test
    @Config(application = CachedNat64App.class)
    public void theStartSwitchesNat64OnFromTheCachedToggles() {
        try {
            // The finally resets the switch so later tests run with NAT64 off even when the assert
            // fails.
            assertTrue(Nat64Switch.INSTANCE.isEnabled());
        } finally {
            Nat64Switch.INSTANCE.initialize("none");
        }
    }

    @After
    public void switchOff() {
        Nat64Switch.INSTANCE.initialize("none"); // later tests' requests keep their IPv4 addresses
    }

    @Test
    public void ipv6OnlyLinkWithPrefixMapsTheAddressesTheAppsClientResolves() throws Exception {
        Apollo.update("{\"toggles\":[{\"name\":\"nat64_test\",\"allow\":1}]}");
        Nat64Switch.INSTANCE.initialize("nat64_test");

        Nat64Detector.INSTANCE.detect(link("2001:db8::5/64", "64:ff9b::/96"));
        List<InetAddress> mapped = a60.RabbitManager.instance.getClient().dns().lookup("192.0.2.1"); // the app's client resolves

        assertEquals(InetAddress.getByName("64:ff9b::c000:201"), mapped.get(0));
        // Report entry 0 is expected to be yes, and entry 2 to contain the mapped suffix c000:201.
        List<String> report = Nat64Mapper.INSTANCE.report();
        assertEquals("yes", report.get(0));
        assertTrue(report.get(2), report.get(2).contains("c000:201"));
    }

    @Test
    public void linkWithIpv4IsNotMapped() throws Exception {
        Apollo.update("{\"toggles\":[{\"name\":\"nat64_test\",\"allow\":1}]}");
        Nat64Switch.INSTANCE.initialize("nat64_test");
        // A link holding an IPv4 address is not IPv6-only, so even with a NAT64 prefix the address
        // below comes back unchanged.
        assertFalse(Ipv6OnlyInspector.INSTANCE.isIpv6Only(link("10.0.0.5/24", null)));

        Nat64Detector.INSTANCE.detect(link("10.0.0.5/24", "64:ff9b::/96"));
        InetAddress v4 = InetAddress.getByName("192.0.2.1");
        assertEquals(v4, Nat64Mapper.INSTANCE.mapAddresses(Collections.singletonList(v4)).get(0));
    }
}
