/*
 * Drives the e-ID appeal against a MockWebServer on loopback, whose URL becomes the API host
 * before each test. The first test walks the whole path: init fetches the guide, opens
 * FaceNfcGuideActivity and finishes through the callback. A click on that page then applies for a
 * session and submits, opening AppealResultAct with the server's message. The second test turns on
 * the encryption toggle and checks that each request body carries a key, which the server uses
 * both to decrypt the request and to encrypt its reply. Responses arrive off the main thread, so
 * next() pumps the main looper while polling for the page that opened.
 */
package com.didi.security.diface.appeal.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;


import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didi.security.diface.appeal.activity.AppealResultAct;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetAddress;

import appeal.AppealInfo;
import errors.SafetyError;
import jalnovel.JalnoVel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The e-ID appeal from its start (EidAppealController.init) against a risk gateway on this machine. */
@RunWith(RobolectricTestRunner.class)
public class EidAppealTest {
    /**
     * Started on port 0 so the system picks a free port; setUp creates a new server for every
     * test.
     */
    private MockWebServer server;
    /**
     * The single loading indicator that every callback hands to the controller.
     */
    private final DiSafetyLoading loading = new DiSafetyLoading(null);
    /**
     * Set by onFinish, letting the test see that the controller finished its starting step once
     * the guide page opened.
     */
    private boolean finished;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        JalnoVel.setApiHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the toggle list so the encryption toggle from the second test cannot leak into
        // others.
        com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\": []}");
        server.shutdown();
    }

    /**
     * Polls up to 300 times, 10 ms apart. Each pass idles the main looper so callbacks posted from
     * network threads run, then takes the next started activity's intent. If none ever appears it
     * throws AssertionError.
     */
    private Intent next() throws InterruptedException {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = app.getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no page opened");
    }

    /**
     * A callback with no business config, where only onFinish records anything. A failing flow
     * therefore shows up as next() timing out rather than as a reported error.
     */
    private EidAppealController.AppealCallback callback() {
        return new EidAppealController.AppealCallback() {
            public BuryPoint getBuryPoint() { return new BuryPoint(); }
            public DiSafetyLoading getLoading() { return loading; }
            public SafetyBusinessConfig getBusinessConfig() { return null; }
            public void showError(SafetyError error) { }
            public void onRetry() { }
            public void onFinish() { finished = true; }
        };
    }

    @Test
    public void guideThenSessionThenSubmitOpensTheResultPage() throws Exception {
        AppealInfo info = new AppealInfo();
        info.token = "tk";
        info.oneId = "face-1";
        info.faceBizCode = 7;
        info.nfcBizCode = 1;
        // Style 1 is what the theme color #52087A asserted below is tied to; the guide answer's
        // viewColor is empty.
        info.style = 1;
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"code\":100000,\"result\":{\"title\":\"Read your e-ID\",\"buttonText\":\"Start\",\"viewColor\":{}}}}"));
        EidAppealController.getInstance().init(info, null, callback());

        Intent guide = next();
        assertTrue(finished);
        // takeRequest yields requests in arrival order, so this is the guide call made by init.
        assertEquals("/sec/risk-gateway/common/dd_eid_guide_v2?apiVersion=1.0.0", server.takeRequest().getPath());
        assertEquals("#52087A", EidAppealController.getInstance().getViewColor().themeColor); // style 1
        FaceNfcGuideActivity page = Robolectric.buildActivity(FaceNfcGuideActivity.class, guide).setup().get();

        // Queued in order: the session request gets sessionId eid-9, then the submit gets code
        // 100001 with its message and highlight keys.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"code\":100000,\"result\":{\"sessionId\":\"eid-9\"}}}"));
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"code\":100001,\"message\":\"Under review\",\"result\":{\"highlightKeys\":[\"review\"]}}}"));
        // Clicks the third child of the page's root layout to start the session request, so this
        // depends on the layout's child order.
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();

        Intent result = next();
        assertEquals(AppealResultAct.class.getName(), result.getComponent().getClassName());
        assertEquals("Under review", result.getStringExtra("message"));
        // The second and third requests: the session application carries the oneId, and the submit
        // carries the session id from the previous answer.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"oneId\":\"face-1\""));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"appealSessionId\":\"eid-9\""));
        // The guide page finishes itself once the result page opens.
        assertTrue(page.isFinishing());
    }

    @Test
    public void encryptedLineSendsTheBodyUnderAFreshKeyAndReadsTheAnswerWithIt() throws Exception {
        // Turns on encryption for the face type; tearDown switches it off again.
        com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\": [{\"name\": \"safety_encrypt_TYPE_FACE\", \"allow\": 1}]}");
        java.util.List<String> bodies = new java.util.ArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Each body is JSON holding a Base64 key and an enReq cipher text. The
                    // dispatcher decrypts with that key, records the plaintext and encrypts its
                    // answer with the same key, so the client must read the reply with the key it
                    // sent.
                    org.json.JSONObject body = new org.json.JSONObject(request.getBody().readUtf8());
                    byte[] key = android.util.Base64.decode(body.getString("key"), android.util.Base64.NO_WRAP);
                    bodies.add(cipher.CryptoUtil.decrypt(body.getString("enReq"), key));
                    // Routes by path: the session request gets sessionId eid-5, and anything else
                    // gets the code 100001 answer.
                    String answer = request.getPath().contains("apply_eid_sessionid")
                            ? "{\"data\":{\"code\":100000,\"result\":{\"sessionId\":\"eid-5\"}}}"
                            : "{\"data\":{\"code\":100001,\"message\":\"Under review\"}}";
                    return new MockResponse().setBody(cipher.CryptoUtil.encrypt(answer, key));
                } catch (org.json.JSONException e) {
                    // A body that is not the expected JSON gets a 400.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        AppealInfo info = new AppealInfo();
        info.oneId = "face-2";
        // An empty guide result is enough to build the page.
        FaceNfcGuideResult guide = new FaceNfcGuideResult();
        FaceNfcGuideActivity page = Robolectric.buildActivity(FaceNfcGuideActivity.class,
                new Intent().putExtra(FaceNfcGuideActivity.EXTRA_GUIDE, guide)).setup().get();
        // Starts directly at the session request, skipping init and the guide fetch.
        EidAppealFlow.requestApplyEidOneId(info, page);

        assertEquals(AppealResultAct.class.getName(), next().getComponent().getClassName());
        // Holds the decrypted requests in arrival order: the session application first, then the
        // submit carrying the session id taken from the decrypted answer.
        assertTrue(bodies.get(0).contains("\"oneId\":\"face-2\""));
        assertTrue(bodies.get(1).contains("\"appealSessionId\":\"eid-5\""));
    }
}
