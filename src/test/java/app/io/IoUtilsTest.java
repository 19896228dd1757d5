/*
 * Copies 20000 patterned bytes between two byte-array streams and checks both the returned count
 * and the copied content.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Stream copying of the io helpers. */
public class IoUtilsTest {

    @Test
    public void copyMovesEveryByteAndCountsThem() throws Exception {
        byte[] data = new byte[20000];
        // The byte cast wraps the index every 256, so i=300 stores 44; this pattern makes dropped
        // or reordered bytes visible.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(data.length, IoUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
    }
}
