/*
 * Checks StreamQueueCache's rechunking. Two 4000-byte packages give 8000 bytes, of which one full
 * 6240-byte chunk comes out at once. The remaining 1760 bytes are held back until
 * setLastPackageReceived(true) lets the short tail out.
 */
package cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stream cache hands audio on in chunks of 6240 bytes; the short tail follows once the last package came. */
@RunWith(RobolectricTestRunner.class)
public class StreamQueueCacheTest {

    @Test
    public void rechunksAndFlushesTheTailAtTheEnd() {
        StreamQueueCache cache = new StreamQueueCache();
        cache.addPackage(new byte[4000]);
        cache.addPackage(new byte[4000]);

        assertEquals(6240, cache.getChunk().audioData.length);
        // The 1760-byte remainder is still cached because the last package has not been flagged,
        // so not all data counts as fetched yet.
        assertFalse(cache.isAllDataFetchedByPlayer());
        cache.setLastPackageReceived(true);
        assertEquals(8000 - 6240, cache.getChunk().audioData.length);
        assertTrue(cache.isAllDataFetchedByPlayer());
    }
}
