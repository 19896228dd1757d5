/*
 * Robolectric supplies the application that the download check receives. All three assertions read
 * the shared loader singleton, so the result depends on no plugin being registered anywhere in the
 * test process.
 */
package a6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With no wakeup plugin registered, the loader answers its fallbacks: resources count as downloaded, no wakeup type. */
@RunWith(RobolectricTestRunner.class)
public class PluginSpiLoaderTest {

    @Test
    public void noPluginGivesTheFallbacks() {
        PluginSpiLoader loader = PluginSpiLoader.getInstance();
        assertTrue(loader.getDownloadProvider().isDownLoad(RuntimeEnvironment.getApplication()));
        assertEquals(-1, loader.getWakeupType());
        assertNull(loader.getHandler());
    }
}
