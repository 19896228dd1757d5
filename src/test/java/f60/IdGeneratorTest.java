/*
 * Checks IdGenerator.generateId: the id is 32 hex digits and begins with the address's four bytes.
 * Two ids made in a row differ, and a null address still gives a full-length id.
 */
package f60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/** Request ids: address, seconds, pid and counter as 32 hex digits. */
@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {

    @Test
    public void idStartsWithTheAddressAndDiffersEachTime() throws Exception {
        InetAddress address = InetAddress.getByName("10.0.0.1");
        String first = IdGenerator.generateId(address);
        String second = IdGenerator.generateId(address);

        assertEquals(32, first.length());
        assertTrue(first, first.toLowerCase().startsWith("0a000001"));
        // Two calls in a row differ even with the same address.
        assertNotEquals(first, second);
        // A null address still yields all 32 digits.
        assertEquals(32, IdGenerator.generateId(null).length());
    }
}
