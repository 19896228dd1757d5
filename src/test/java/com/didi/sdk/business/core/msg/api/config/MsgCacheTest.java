/*
 * Exercises the message cache singleton in one test, which resets the shared instance and then
 * sets the current driver through UserInfoApi. It checks that an empty page clears the one page
 * held in memory, and that saved pages and tabs are stored under keys built from the driver id.
 * Switching the driver therefore hides what an earlier driver saved. The page helper builds the
 * one-message page that the test stores and reads back.
 */
package com.didi.sdk.business.core.msg.api.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The message list's cache: one page in memory, pages and tabs kept per driver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgCacheTest {

    @Test
    public void pagesAndTabsAreKeptPerDriverAndEmptyPagesAreNotCached() {
        // The app context is initialised before getInstance runs, so the cache is built only once
        // the context exists.
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(RuntimeEnvironment.getApplication());
        // Clearing the static instance makes getInstance build a new cache, so nothing cached by
        // an earlier test is still held.
        MsgCache.instance = null;
        MsgCache cache = MsgCache.getInstance();
        UserInfoApi.getInstance().setUser("42", "", "");
        // The key joins a fixed prefix, the driver id set just above (42) and the page number (3),
        // giving LIST_V2_42_3.
        assertEquals("LIST_V2_42_3", cache.listKey(3));

        PagerInfo page = page("m1");
        cache.cachePage(1, page);
        assertTrue(cache.hasCachedPage(1));
        assertFalse(cache.hasCachedPage(2));
        // Caching a page that has no messages for page 1 leaves nothing held for it, rather than
        // keeping the empty page.
        cache.cachePage(1, new PagerInfo());
        assertFalse("an empty page clears the memory", cache.hasCachedPage(1));

        cache.saveListPage(1, page);
        PagerInfo.Tab tab = new PagerInfo.Tab();
        tab.name = "System";
        cache.saveTabs(Collections.singletonList(tab));
        assertEquals("m1", cache.getSavedPage(1).data.mList.get(0).mMsgId);
        assertEquals("System", cache.loadTabs().get(0).name);

        // Driver 43 gets different keys, so the page and the tabs saved for driver 42 read back as
        // null.
        UserInfoApi.getInstance().setUser("43", "", "");
        assertNull("another driver sees nothing of it", cache.getSavedPage(1));
        assertNull(cache.loadTabs());
    }

    /**
     * Builds a page whose data holds one HomeMsg with the given id; the data and its list are
     * created here before the message is added.
     */
    private static PagerInfo page(String id) {
        PagerInfo info = new PagerInfo();
        info.data = new PagerInfo.Data();
        info.data.mList = new ArrayList<>();
        HomeMsg m = new HomeMsg();
        m.mMsgId = id;
        info.data.mList.add(m);
        return info;
    }
}
