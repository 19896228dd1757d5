/*
 * Checks the analytics tracker against the analytics library's in-memory record of sent events.
 * setUp clears that record, the remote toggles and the crash monitor's cached sample weight. The
 * tests check four things: installing the bootstrap fills the tracker's global params, and a
 * dock-switch event carries its page and sub-status. Event params override global params of the
 * same name. The crash monitor sends nothing until a toggle supplies a sample weight, and because
 * that weight is cached after the first read, it must be reset to UNSET for a toggle change to
 * take effect.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fh.DockTracker;
import k1.CrashMonitorOmegaUtils;
import z80.OmegaBootstrap;

/**
 * Events the app tracks reach the analytics server with the tracker's global parameters; sampled
 * events follow the remote sample weight.
 */
@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerTest {
    @Before
    public void setUp() {
        Omega.clearSentEvents();
        Apollo.update("{\"toggles\":[]}");
        // The weight lives in a static field, so without this reset one test's weight would carry
        // over into the next.
        CrashMonitorOmegaUtils.sampleControl = CrashMonitorOmegaUtils.UNSET;
    }

    @Test
    public void dockEventReachesTheServerWithTheGlobalParamsOfTheBootstrap() {
        OmegaBootstrap.install(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                OmegaTracker.getInstance().getServiceFactory().params.getPackageName());
        DockTracker.trackDockSwitch("home", "open", "full");

        List<Omega.Event> sent = Omega.sentEvents();
        assertEquals(1, sent.size());
        assertEquals("hh_dri_dock_sw", sent.get(0).getEventId());
        Map<String, Object> attrs = sent.get(0).getAllAttrs();
        assertEquals("home", attrs.get("page"));
        assertEquals("full", attrs.get("dock_status_sub"));
        // source_type 2 is added by the dock tracker; the caller does not pass it.
        assertEquals(2, attrs.get("source_type"));
    }

    @Test
    public void eventParamsWinOverGlobalOnesOfTheSameName() {
        OmegaTracker.getInstance().setGlobalParam("page", "global");
        Map<String, Object> params = new HashMap<>();
        params.put("page", "own");
        OmegaTracker.getInstance().trackEvent("e", params);
        // Setting a global param to null removes it, so the later simple event has no page
        // attribute at all.
        OmegaTracker.getInstance().setGlobalParam("page", null);
        OmegaTracker.getInstance().trackSimpleEvent("f");

        assertEquals("own", Omega.sentEvents().get(0).getAllAttrs().get("page"));
        assertTrue(!Omega.sentEvents().get(1).getAllAttrs().containsKey("page"));
    }

    @Test
    public void crashMonitorReportsOnlyWithASampleWeightFromItsToggle() {
        // With no toggle there is no sample weight, so this log sends nothing.
        CrashMonitorOmegaUtils.log("flp_v3_work_thread", "NullPointerException");
        assertEquals(0, Omega.sentEvents().size());

        Apollo.update("{\"toggles\":[{\"name\":\"" + CrashMonitorOmegaUtils.UPLOAD_CONTROL_TOGGLE
                + "\",\"allow\":1,\"experiment\":{\"params\":{\"sample\":1000}}}]}");
        CrashMonitorOmegaUtils.log("flp_v3_work_thread", "NullPointerException");
        assertEquals("weight read once and kept", 0, Omega.sentEvents().size());

        // Clearing the cached weight makes the next log read the toggle's 1000, and with that
        // weight the event is sent.
        CrashMonitorOmegaUtils.sampleControl = CrashMonitorOmegaUtils.UNSET;
        CrashMonitorOmegaUtils.log("flp_v3_work_thread", "NullPointerException");
        assertEquals(1, Omega.sentEvents().size());
        // The attribute key is the thread name passed to log, and the value is the exception name.
        assertEquals("NullPointerException", Omega.sentEvents().get(0).getAllAttrs().get("flp_v3_work_thread"));
    }
}
