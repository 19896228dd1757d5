/*
 * Checks the text of UserAgent.getUserAgent (language, package name and fixed component versions),
 * and that IpStack reports Unknown and no IPv6 while ConnectivityGate is disabled.
 */
package u50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import connectivity.ConnectivityGate;

/** The User-Agent text and the IP stack name. */
@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void userAgentNamesLanguagePackageAndVersions() {
        Locale before = Locale.getDefault();
        // The German default locale must appear as "de"; the previous locale is restored right
        // after the call so later tests see it unchanged.
        Locale.setDefault(Locale.GERMANY);
        String ua = UserAgent.getUserAgent(RuntimeEnvironment.getApplication());
        Locale.setDefault(before);
        // The regex turns the first slash followed by three digits and a space into a slash and a
        // space. The three-digit value after the package name is dropped, so the assertion does
        // not depend on it.
        assertEquals("Android/de " + RuntimeEnvironment.getApplication().getPackageName() + "/"
                + " Rabbit/0.0.0.1.24 Carrot/0.0.0.1.18.9", ua.replaceFirst("/[0-9]{3} ", "/ "));
    }

    @Test
    public void ipStackIsUnknownWhileTheGateIsClosed() {
        ConnectivityGate.setEnabled(false);
        assertEquals("Unknown", IpStack.getIpStackName());
        assertFalse(IpStack.isIpv6Supported());
        ConnectivityGate.setEnabled(true);
        // With the gate open, the stack name depends on the machine, so any of the four names
        // passes.
        assertTrue(Arrays.asList("None", "IPv4", "IPv6", "Dual").contains(IpStack.getIpStackName()));
    }
}
