/*
 * Tests the home event tracker's event and page-name helpers. Error-card events take the driver's
 * online state at the moment they are sent. Page names come from a registered resolver, the side
 * page, a "tag" argument, or else "unknown". Log data overrides the fixed fields of a resource
 * click. The tests share the online-state singleton and the sent-event list, so tearDown sets
 * offline and clears events after each one.
 */
package com.didi.sdk.business.core.home.util;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sidepage.HomeSidePageFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeEventTrackerTest {

    @org.junit.Before
    public void grantMic() {
        // going online checks the microphone (the trip recorder's rule): this driver allowed it
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Returning to offline keeps the next test's first error-card event at dri_status 0.
        OnlineStateBusinessService.getInstance().setOffline();
        Omega.clearSentEvents();
    }

    /**
     * Returns the most recent sent event; it throws if nothing was sent, so each test sends an
     * event before calling it.
     */
    private static Omega.Event last() {
        List<Omega.Event> sent = Omega.sentEvents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void errorCardEventsCarryTheOnlineStateAtTheirTime() throws Exception {
        Omega.clearSentEvents();
        HomeEventTracker.INSTANCE.trackErrorCardShow(1, 2, "d1", "t");
        assertEquals("hh_home_error_card_sw", last().getEventId());
        // Still offline here, so dri_status is 0.
        assertEquals(0, last().getAllAttrs().get("dri_status"));
        assertEquals(1, last().getAllAttrs().get("is_home"));

        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        // Port 0 picks a free port. The host config then points the shared HTTP helper at this
        // server, so startOff's request reaches it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new com.peltelin.driver.app.AppHostConfig(server.url("/").toString()));
        // One queued success answer (errno 0) for the online request.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"errno\":0}"));
        OnlineStateBusinessService.getInstance().startOff(); // the server answers: online
        // Polls at most 300 times, 10 ms each plus a main-looper drain, about 3 s, so callbacks
        // posted to the main looper can run until the service reports online.
        for (int i = 0; i < 300 && !OnlineStateBusinessService.getInstance().isOnline(); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Once online, the server is no longer needed; the click below must now carry dri_status
        // 1.
        server.shutdown();
        HomeEventTracker.INSTANCE.trackErrorCardClick(1, 2, "btn", "d1", "t");
        assertEquals("hh_home_error_card_ck", last().getEventId());
        assertEquals(1, last().getAllAttrs().get("dri_status"));
        assertEquals("btn", last().getAllAttrs().get("bt_txt"));
    }

    @Test
    public void pageNameComesFromTheResolversThenSidePageThenUnknown() {
        // the broad-order provider found by the lookup names its speed-order card
        assertEquals("broadorder_speed", HomeEventTracker.getPageName(new SpeedOrderCardFragment()));
        assertEquals("home_side_page", HomeEventTracker.getPageName(new HomeSidePageFragment()));
        assertEquals("unknown", HomeEventTracker.getPageName(new Fragment()));
        Fragment tagged = new Fragment();
        // A plain fragment whose arguments hold "tag" = "hh_v2_home" gets that tag as its page
        // name.
        tagged.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("tag", "hh_v2_home")));
        assertEquals("hh_v2_home", HomeEventTracker.getPageName(tagged));
    }

    @Test
    public void logDataOverridesTheFixedFieldsOfAResourceClick() {
        java.util.Map<String, Object> log = new java.util.HashMap<>();
        log.put("title", "from-log");
        // The log's "title" wins over the "given" argument, and the X-close type constant is
        // recorded as bt_type 2.
        HomeEventTracker.trackMktResourceClick(log, "given", HomeEventTracker.RESOURCE_BT_TYPE_X_CLOSE);
        assertEquals("from-log", last().getAllAttrs().get("title"));
        assertEquals(2, last().getAllAttrs().get("bt_type"));
    }
}
