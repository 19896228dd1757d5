/*
 * Round-trips messages through BleCodecRegistry. encode takes a message and a timer string, and
 * decode takes bytes and a timer string and returns the typed message. A GPS fix must keep its
 * type, latitude, source and timestamp through the bytes.
 */
package g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import i.GpsData;
import l.VerifyData;

@RunWith(RobolectricTestRunner.class)
public class BleCodecRegistryTest {

    @Test
    public void aMapMatchedFixComesBackFromItsBytes() {
        GpsData fix = new GpsData();
        fix.type = BleMessageType.TYPE_GPS_MM;
        fix.latitude = 30.25f;
        fix.source = 3;
        fix.mobileTimestamp = 1234L;

        GpsData back = (GpsData) BleCodecRegistry.decode(BleCodecRegistry.encode(fix, "t1"), "t1");

        assertEquals(BleMessageType.TYPE_GPS_MM, back.getType());
        assertEquals(30.25f, back.latitude, 0f);
        assertEquals(3, back.source);
        assertEquals(1234L, back.mobileTimestamp);
    }

    @Test
    public void theVerifyPassesOnlyWithTheSameTimerAndUnknownTypesDecodeToNull() {
        byte[] verify = BleCodecRegistry.encode(new VerifyData(), "timer-1");

        assertTrue(((VerifyData) BleCodecRegistry.decode(verify, "timer-1")).passed);
        // The same bytes decoded with another timer string give passed false.
        assertFalse(((VerifyData) BleCodecRegistry.decode(verify, "timer-2")).passed);
        // Two bytes starting with 9 are not a known message, so decode returns null without
        // throwing.
        assertNull(BleCodecRegistry.decode(new byte[]{9, 1}, "timer-1"));
    }
}
