/*
 * Tests LoginDeviceUtil.getDeviceId on top of CalsaTia's static context, counters and log buffer.
 * It also covers the sampled reporting of device id queries to the event recorder and the channel
 * id that waits for privacy consent. All of this is static state, so setUp zeroes CalsaTia's
 * context, call count, event count and log. tearDown resets the toggles, privacy listener, channel
 * id and context. Reports go through CalsaTia.executor, so flushReports waits on it before events
 * are read.
 */
package com.didi.unifylogin.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContextWrapper;

import com.didi.unifylogin.listener.ListenerManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.calsatia.CalsaTia;

/** The login device id (through CalsaTia) and the CalsaTia rules it rests on; the Huawei channel id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDeviceUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every piece of static state the tests read is reset here, so test order does not matter.
        CalsaTia.appContext = null;
        CalsaTia.callCount = 0;
        CalsaTia.setEventCount(0);
        CalsaTia.setLog(new StringBuffer());
        // Drops events recorded by earlier tests.
        Omega.clearSentEvents();
    }

    @After
    public void tearDown() {
        Apollo.update("{\"toggles\":[]}");
        ListenerManager.setPrivacyListener(null);
        HuaweiChannelUtil.channelId = null;
        CalsaTia.appContext = null;
    }

    @Test
    public void loginDeviceIdIsTheInstallsIdOnceCalsaTiaIsInitialised() {
        assertEquals("", LoginDeviceUtil.getDeviceId());       // no context yet: nothing to read
        CalsaTia.init(app);
        String id = LoginDeviceUtil.getDeviceId();
        // After init the id is non-empty and the same on every call.
        assertFalse(id.isEmpty());
        assertEquals(id, LoginDeviceUtil.getDeviceId());
        CalsaTia.appContext = null;                            // a new run of the same install
        assertEquals(id, CalsaTia.getDeviceIdFor(app));
        assertSame(app, CalsaTia.appContext);                  // the query filled the empty slot
    }

    @Test
    public void initKeepsTheFirstApplicationContext() {
        try {
            CalsaTia.init(null);
            fail("null context before init must throw");
        } catch (NullPointerException expected) {
        }
        // A wrapper is passed, yet the context kept is the application itself.
        CalsaTia.init(new ContextWrapper(app));
        assertSame(app, CalsaTia.appContext);
        CalsaTia.init(null);                                   // already set: ignored
        // Even a doubly wrapped context leaves the stored application context in place.
        CalsaTia.ensureContext(new ContextWrapper(new ContextWrapper(app)));
        assertSame(app, CalsaTia.appContext);
    }

    @Test
    public void onlyEveryFiftiethQueryIsReportedWhenTheToggleIsOn() throws Exception {
        CalsaTia.init(app);
        // Fifty queries with the toggle off.
        for (int i = 0; i < 50; i++) {
            LoginDeviceUtil.getDeviceId();
        }
        flushReports();
        assertTrue(Omega.sentEvents().isEmpty());              // toggle off: nothing recorded
        assertEquals(0, CalsaTia.getEventCount());

        // Turns on the collect toggle with reportedCount 1.
        Apollo.update("{\"toggles\":[{\"name\":\"wsg_safe_collect\",\"allow\":1,"
                + "\"experiment\":{\"name\":\"e\",\"params\":{\"reportedCount\":\"1\"}}}]}");
        // 49 more queries send nothing. The next one, the 50th after the toggle and the 100th in
        // this test, sends exactly one event.
        for (int i = 0; i < 49; i++) {
            LoginDeviceUtil.getDeviceId();
        }
        flushReports();
        assertTrue(Omega.sentEvents().isEmpty());
        LoginDeviceUtil.getDeviceId();
        flushReports();
        List<Omega.Event> sent = Omega.sentEvents();
        assertEquals(1, sent.size());
        assertEquals("tech_wsg_safe_collect", sent.get(0).getEventId());
        // params must name customId as the key and carry the app's package name as bundleid.
        String params = String.valueOf(sent.get(0).getAllAttrs().get("params"));
        assertTrue(params, params.contains("key=customId") && params.contains("bundleid=" + app.getPackageName()));
        assertEquals(0, CalsaTia.getEventCount());             // flushed: count and buffer start again
        assertEquals("", CalsaTia.getLog().toString());
    }

    @Test
    public void huaweiChannelIdAsksForPrivacyConsentFirst() {
        HuaweiChannelUtil.init(app);
        assertNull(HuaweiChannelUtil.getChannelId());          // no privacy callback: not asked, not kept
        // A listener that refuses consent still gives null.
        ListenerManager.setPrivacyListener(() -> false);
        assertNull(HuaweiChannelUtil.getChannelId());
        ListenerManager.setPrivacyListener(() -> true);
        assertEquals("", HuaweiChannelUtil.getChannelId());    // not a Huawei device: empty and kept
        assertEquals("", HuaweiChannelUtil.channelId);
    }

    /**
     * Waits for an empty task on CalsaTia.executor, the executor reports go through, before any
     * events are read.
     */
    private static void flushReports() throws Exception {
        CalsaTia.executor.submit(() -> { }).get();
    }
}
