/*
 * Checks the SDK preference store's writes. An async put appears after a short wait. With the
 * static sync switch on, an async put is readable at once. The switch is cleared after every case.
 */
package sdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import config.SdkSwitches;

/** The sdk preference store: the sync switch turns the async writes into immediate ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    @After
    public void reset() {
        // The switch is static, so it is turned back off to keep the next case on the async path.
        SdkSwitches.SWITCH_SAVED_STATE_SYNC = false;
    }

    @Test
    public void asyncWriteLandsOnTheIoThreads() throws Exception {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication(), "_p17_async");
        store.putIntAsync("n", 5);
        // Polls for at most 5 s until the background write becomes visible, then asserts, so a
        // lost write fails rather than hangs.
        long until = System.currentTimeMillis() + 5000;
        while (store.getInt("n") != 5 && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertEquals(5, store.getInt("n"));
    }

    @Test
    public void syncSwitchWritesAtOnce() {
        SdkSwitches.SWITCH_SAVED_STATE_SYNC = true;
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication(), "_p17_sync");
        // With the switch on, putStringAsync has already written when it returns, so no wait is
        // needed.
        store.putStringAsync("s", "v");
        assertEquals("v", store.getString("s"));
    }
}
