/*
 * Tests the OnlineStateBusinessService singleton's start-off and end-off flows against a
 * MockWebServer that answers requests in the order serve queued them. Going online sends a
 * dSetOnlineStatus request, and on errno 0 the service sets the online flag and tells its
 * listeners. Non-zero errnos that carry dialog data show a dialog instead, whose buttons can
 * retry, go offline or run a scheme action. awaitMain polls the main looper while answers arrive
 * off it. The microphone permission is granted before each test, and after each one the driver is
 * set offline and location reporting is stopped, since both are shared across tests.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.AppHostConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import p80.DialogInitHelper;
import qg.DialogInterceptor;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateBusinessServiceTest {

    @org.junit.Before
    public void grantMic() {
        // going online checks the microphone (the trip recorder's rule): this driver allowed it
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }
    /**
     * The same singleton serves every test, so each listener a test adds is removed before the
     * test ends.
     */
    private final OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();

    @After
    public void tearDown() {
        // setOffline returns the shared service to offline whatever state a test left it in.
        service.setOffline();
        // going offline times the location report on this test's looper: stop it for the next test's app
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().stopReporting();
    }

    private MockWebServer server;

    /**
     * Starts a fresh server on a free port, points HttpHelper at it and queues the answers, which
     * MockWebServer hands out one per request in the order given.
     */
    private void serve(String... answers) throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        for (String answer : answers) {
            server.enqueue(new MockResponse().setBody(answer));
        }
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about three seconds, idling the main looper between
     * checks. It returns quietly when time runs out, so callers assert afterwards.
     */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theStartOffButtonOfAServerDialogAsksTheServerAndGoesOnlineOnItsAnswer() throws Exception {
        serve("{\"errno\":0}");
        final List<String> heard = new ArrayList<>();
        OnlineStateBusinessServiceProvider.OnlineStateListener listener = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("online " + triggerBySetOnline);
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("offline");
            }
        };
        service.addOnlineStateListener(listener);
        // The interceptor is set up only when the registry lacks one, because another test may
        // already have registered it.
        if (ServiceRegistry.getInstance().get(DialogInterceptor.class) == null) {
            DialogInitHelper.init(RuntimeEnvironment.getApplication());
        }
        DialogServiceProvider.DialogInfo.DialogButtonInfo button = new DialogServiceProvider.DialogInfo.DialogButtonInfo();
        // schemeType 3 is the button whose click leads to the online request checked below.
        button.schemeType = 3;
        ServiceRegistry.getInstance().get(DialogInterceptor.class).listener
                .onButtonClick(Robolectric.buildActivity(BaseRawActivity.class).setup().get(), button);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        // The path and body are joined so that a failure shows both, and the body must ask for
        // online_status=1.
        assertTrue(sent, sent.contains("dSetOnlineStatus") && sent.contains("online_status=1"));
        awaitMain(service::isOnline);
        assertTrue(service.isOnline());
        // onStartOff is heard exactly once, with triggerBySetOnline true.
        assertEquals(List.of("online true"), heard);
        service.removeListener(listener);
        server.shutdown();
    }

    @Test
    public void anEndOffInterceptAsksTheDriverAndItsType1CancelEndsOffAgain() throws Exception {
        // The three answers come in order: the start-off, an end-off refused with errno 3001 and a
        // type 1 intercept dialog, and the second end-off that the dialog's button sends.
        serve("{\"errno\":0}", "{\"errno\":3001,\"data\":{\"title\":\"Stay?\",\"left_text\":\"Stay\","
                + "\"right_text\":\"Go offline\",\"intercept\":{\"type\":1}}}", "{\"errno\":0}");
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        service.startOff();
        awaitMain(service::isOnline);
        // The 3001 answer to this end-off keeps the driver online and opens EndOffInterveneDialog,
        // which awaitMain waits for.
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create(3));
        awaitMain(EndOffInterveneDialog::isShowing);
        assertTrue("the server kept the driver online", service.isOnline());

        // Tapping the right_text button, Go offline, sends the end-off again. The third answer,
        // errno 0, takes the driver offline and closes the dialog.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Go offline").performClick();
        awaitMain(() -> !service.isOnline());
        assertFalse(service.isOnline());
        assertFalse(EndOffInterveneDialog.isShowing());
        // Exactly three requests are made: one start-off and two end-offs.
        assertEquals(3, server.getRequestCount());
        server.shutdown();
    }

    /** The refusal's button runs the action of its scheme type with its extra info: 7 opens the face check the server named. */
    @Test
    public void aStartOffInterceptsButtonRunsItsSchemeWithItsExtraInfo() throws Exception {
        // errno 3002 gives a start-off refusal whose left button has scheme type 7 and its extra
        // info. The second answer serves the face check that this button starts.
        serve("{\"errno\":3002,\"data\":{\"title\":\"Check your face first\",\"left_text\":\"Verify\",\"right_text\":\"Later\","
                + "\"left_scheme_type\":7,\"left_extra_info\":{\"bizCode\":3,\"faceSessionId\":\"fs1\"},\"intercept\":{\"type\":1}}}",
                "{\"errno\":0,\"data\":{\"sessionId\":\"fs1\"}}");
        // A signed-in user supplies the token sent with the face check.
        com.didi.sdk.business.api.UserInfoApi.getInstance().setUser("7", "13800000000", "tk");
        if (ServiceRegistry.getInstance().get(DialogInterceptor.class) == null) {
            DialogInitHelper.init(RuntimeEnvironment.getApplication());
        }
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        service.startOff();
        awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Verify").performClick();

        server.takeRequest(5, TimeUnit.SECONDS); // dSetOnlineStatus
        RecordedRequest verify = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("the face check reaches the server", verify);
        assertEquals("/dd_face_verify_start", verify.getPath());
        // The body combines the extra info's bizCode, the user's token, and faceSessionId sent as
        // sessionId.
        assertEquals("bizCode=3&token=tk&sessionId=fs1", verify.getBody().readUtf8());
        // The only online answer was the refusal, so the driver stays offline.
        assertFalse(service.isOnline());
        server.shutdown();
    }

    @Test
    public void goingOnlineCarriesTheSignedInDriversSession() throws Exception {
        serve("{\"errno\":0}");
        // The login store supplies the token and uid carried by the online request. It is cleared
        // in finally so that later tests start without this login.
        com.didi.unifylogin.store.LoginStore.getInstance().saveLoginInfo("tok-34", "13800000034", 34L, 1); // signed in
        try {
            service.startOff();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            String sent = request.getPath() + " " + request.getBody().readUtf8();
            // appid must equal the application's package name.
            assertTrue(sent, sent.contains("online_status=1") && sent.contains("token=tok-34") && sent.contains("uid=34")
                    && sent.contains("appid=" + RuntimeEnvironment.getApplication().getPackageName()));
        } finally {
            com.didi.unifylogin.store.LoginStore.getInstance().clear();
            server.shutdown();
        }
    }

    @Test
    public void aListenerThatTakesTheDriverOfflineLeavesTheLaterListenersOffline() throws Exception {
        serve("{\"errno\":0}");
        List<String> heard = new ArrayList<>();
        // This listener is added first and goes offline inside onStartOff, so the later listener
        // must hear only the end-off.
        OnlineStateBusinessServiceProvider.OnlineStateListener micCheck = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                service.setOffline(); // as the trip recorder's check does for a denied microphone
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
            }
        };
        service.addOnlineStateListener(micCheck);
        OnlineStateBusinessServiceProvider.OnlineStateListener last = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("online");
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                heard.add("offline");
            }
        };
        service.addOnlineStateListener(last);
        service.startOff();
        awaitMain(() -> !heard.isEmpty());
        service.removeListener(micCheck);
        service.removeListener(last);
        server.shutdown();
        assertFalse(service.isOnline());
        // The later listener hears offline and never online, so it is not told of a state the
        // driver has already left.
        assertEquals(List.of("offline"), heard);
    }

    @Test
    public void aRefusalWithLinksShowsThemAndKeepsTheState() throws Exception {
        // errno 5 carries content and two buttons, one of them with a link. The driver stays
        // offline, and Later only closes the dialog.
        serve("{\"errno\":5,\"data\":{\"content\":\"Finish your training\",\"left_text\":\"Later\","
                + "\"right_text\":\"Train\",\"right_url\":\"https://127.0.0.1/train\"}}");
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        service.startOff();
        awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(service.isOnline());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Finish your training"));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Later").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.shutdown();
    }

    @Test
    public void aListenerMayRemoveItselfWhileTold() {
        // A one-element array lets the anonymous listener update a count the test method can read.
        final int[] calls = {0};
        OnlineStateBusinessServiceProvider.OnlineStateListener once = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                calls[0]++;
                // The listener removes itself inside its first callback. The expected total of two
                // calls covers requestStatus and setOffline together.
                service.removeListener(this);
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                calls[0]++;
            }
        };
        service.addListener(once);
        service.requestStatus();
        service.setOffline();
        assertEquals(2, calls[0]);
    }

    @Test
    public void interceptShowsItsCurrentStepAndReportsTheButtonPressed() {
        // current_step 1 selects the second of the two steps, so the dialog shows Arrived too
        // early and its Next button.
        com.didi.sdk.business.core.carstatus.api.model.InterceptModel model = new com.google.gson.Gson().fromJson(
                "{\"current_step\":1,\"steps\":[{\"title\":\"first\"},{\"title\":\"Arrived too early\","
                        + "\"buttons\":[{\"text\":\"Next\",\"type\":1,\"scheme_type\":19,\"key\":\"k\"}]}]}",
                com.didi.sdk.business.core.carstatus.api.model.InterceptModel.class);
        final List<String> heard = new ArrayList<>();
        com.didi.sdk.business.core.carstatus.api.model.InterceptParam param =
                new com.didi.sdk.business.core.carstatus.api.model.InterceptParam.Builder()
                        .setInterceptListener((type, scheme, key) -> heard.add(type + "/" + scheme + "/" + key))
                        .build(model);

        // A grab screen activity is built and set up before the intercept dialog is shown.
        org.robolectric.Robolectric.buildActivity(com.didi.sdk.business.core.broadorder.view.BroadOrderActivity.class).setup();
        assertTrue(service.showInterceptDialog(param));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View next = findText(dialog.getWindow().getDecorView(), "Next");
        next.performClick();
        // The listener receives the button's type, scheme_type and key, joined here as 1/19/k.
        assertEquals(List.of("1/19/k"), heard);

        // Moving past the last step leaves no step to show, so showInterceptDialog returns false.
        model.setCurrentStep(model.getNextStep());
        assertFalse("the steps have run out", service.showInterceptDialog(param));
    }

    /**
     * Searches depth-first from v for the first TextView whose text equals the given string, and
     * returns null when none matches.
     */
    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersOnlineAnswerStartsTheLocationReportAndGoingOfflineStopsIt() throws Exception {
        serve("{\"errno\":0}");
        java.util.concurrent.atomic.AtomicInteger reports = new java.util.concurrent.atomic.AtomicInteger();
        com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener counter = reports::incrementAndGet;
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().addListener(counter);
        // Reporting is stopped first, so the counted reports start from this online answer.
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().stopReporting();
        service.startOff();
        awaitMain(service::isOnline);
        // 3.1 seconds of main-looper time lets at least one scheduled location report run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        assertTrue(reports.get() > 0);
        assertEquals(com.didi.sdk.business.core.locationreport.CollectLocationInfoManager.STATUS_ON,
                com.didi.sdk.business.core.locationreport.CollectLocationInfoManager.lastStatus);

        service.setOffline();
        // setOffline sets CollectLocationInfoManager.lastStatus to STATUS_OFF straight away, with
        // no looper idle in between.
        assertEquals(com.didi.sdk.business.core.locationreport.CollectLocationInfoManager.STATUS_OFF,
                com.didi.sdk.business.core.locationreport.CollectLocationInfoManager.lastStatus);
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().removeListener(counter);
        server.shutdown();
    }
}
