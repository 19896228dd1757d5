/*
 * Tests that the push-message service, found through the lookup, stores a home message in
 * HomeMsgDb and that a later disappear message naming it removes it. The store's singleton is
 * cleared first and the app context and user are set, so the store opens fresh. Removal is checked
 * by polling because it does not happen at once.
 */
package k80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didi.sdk.business.api.PushMessageApi;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import spi.ServiceLoader;

/** The push-message service (through the lookup) stores a home message and takes it away again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageHandlerTest {

    @Test
    public void homeMessageIsStoredAndDisappearMessageRemovesIt() throws Exception {
        // Setting the private static instance to null through reflection drops any store left from
        // another test.
        java.lang.reflect.Field store = HomeMsgDb.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(RuntimeEnvironment.getApplication());
        UserInfoApi.getInstance().setUser("u-5", "13800000000", "tok");
        PushMessageApi api = ServiceLoader.load(PushMessageApi.class).get();

        // The call's title lands in mStatisticsContent, its content in mText, and its URL on the
        // action button, as the asserts below show.
        api.onHomeMessage("p1", 1, 0, "Peak hours", "Go online now", "push", "Open", "https://example.invalid/p", false);
        HomeMsg stored = HomeMsgDb.findById("p1");
        assertNotNull(stored);
        assertEquals("Go online now", stored.mText);
        assertEquals("Peak hours", stored.mStatisticsContent);
        assertEquals("https://example.invalid/p", stored.mActionButton.mUrl);

        // the disappear message names the stored one as its target
        api.onDisappearMessage("d1", 1, 0, "p1");
        // Polls up to 100 times at 20 ms, about 2 seconds, until the message is gone.
        for (int i = 0; i < 100 && HomeMsgDb.findById("p1") != null; i++) {
            Thread.sleep(20);
        }
        assertNull(HomeMsgDb.findById("p1"));
    }
}
