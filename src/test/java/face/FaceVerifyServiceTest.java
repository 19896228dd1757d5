/*
 * Runs the registered face verification, reached through FaceVerifyService.getInstance, against a
 * MockWebServer on loopback that HttpHelper is pointed at. Each test queues a JSON answer, calls
 * faceVerify with a callback that stores the result in an AtomicReference, and polls the main
 * looper until it is set. The tests cover a started session, an expired ticket that clears the
 * login token, a dialog button of scheme 9 that starts the same request, and empty parameters that
 * never reach the server.
 */
package face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.IFaceVerifyService;
import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import p80.DialogInitHelper;
import qg.DialogInterceptor;

/** The registered face verification, found through the lookup, against a verification server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyServiceTest {
    private MockWebServer server;
    private IFaceVerifyService service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // All HTTP requests in this test go to the mock server's root.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // The service comes from the shared lookup and is used as the interface it implements.
        service = (IFaceVerifyService) FaceVerifyService.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 500 times 10 ms, about 5 s, idling the main looper so the result callback runs;
     * returns null if none came.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * bizCode 3 and token "tk" become the request form "bizCode=3&token=tk".
     */
    private static IFaceVerifyService.FaceVerifyParams params() {
        IFaceVerifyService.FaceVerifyParams p = new IFaceVerifyService.FaceVerifyParams();
        p.bizCode = 3;
        p.token = "tk";
        return p;
    }

    @Test
    public void verifyOpensASessionAtTheServer() throws Exception {
        assertNotNull(service.getEnv()); // the app's start gave it its env
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"sessionId\":\"s1\"}}"));
        AtomicReference<IFaceVerifyService.FaceVerifyResult> result = new AtomicReference<>();
        service.faceVerify(params(), result::set);

        assertEquals(0, await(result).code);
        assertEquals("s1", result.get().sessionId);
        RecordedRequest request = server.takeRequest();
        assertEquals(FaceVerifyManager.PATH_START, request.getPath());
        // The parameters are sent form-encoded in this field order.
        assertEquals("bizCode=3&token=tk", request.getBody().readUtf8());
    }

    @Test
    public void expiredTicketSignsTheDriverOutAfterTheResult() throws Exception {
        // A token is set first so that clearing it can be observed.
        LoginStore.getInstance().setToken("old");
        server.enqueue(new MockResponse().setBody("{\"errno\":41001,\"errmsg\":\"ticket expired\"}"));
        AtomicReference<IFaceVerifyService.FaceVerifyResult> result = new AtomicReference<>();
        service.faceVerify(params(), result::set);

        assertEquals(41001, await(result).code);
        // Errno 41001 clears the stored login token once the result has been delivered.
        assertTrue(TextUtils.isEmpty(LoginStore.getInstance().getToken()));
    }

    /** A server dialog's face button (scheme 9) runs the verify through VerifyApi for the signed-in driver. */
    @Test
    public void aServerDialogsFaceButtonRunsTheVerify() throws Exception {
        // The signed-in user's token "tk" is the one the verify request must carry.
        UserInfoApi.getInstance().setUser("7", "13800000000", "tk");
        // Dialog handling is set up only when the registry has no DialogInterceptor yet, so it is
        // registered once per process.
        if (ServiceRegistry.getInstance().get(DialogInterceptor.class) == null) {
            DialogInitHelper.init(RuntimeEnvironment.getApplication());
        }
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"sessionId\":\"s1\"}}"));
        DialogServiceProvider.DialogInfo.DialogButtonInfo button =
                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setText("Verify").build();
        // Scheme 9 marks the button as the face-check action; the bizCode comes from its extra
        // info.
        button.schemeType = 9;
        button.extraInfo = new DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraInfo();
        button.extraInfo.bizCode = 3;
        DialogServiceManager.getInstance().showDialog(Robolectric.buildActivity(BaseRawActivity.class).setup().get(),
                new DialogServiceProvider.DialogInfo.Builder().setTitle("Face check").addButton(button).build());
        // Pressing the shown dialog's submit button starts the verify.
        ShadowDialog.getLatestDialog().findViewById(com.peltelin.driver.R.id.submit_btn).performClick();

        // Waits at most 5 s; null here means the button never sent a request.
        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("the verify reaches the server", request);
        assertEquals(FaceVerifyManager.PATH_START, request.getPath());
        assertEquals("bizCode=3&token=tk", request.getBody().readUtf8());
    }

    @Test
    public void badParamsNeverReachTheServer() throws Exception {
        IFaceVerifyService.FaceVerifyParams p = params();
        // An empty token must be rejected before any request is made.
        p.token = "";
        AtomicReference<IFaceVerifyService.FaceVerifyResult> result = new AtomicReference<>();
        service.faceVerify(p, result::set);

        assertEquals(FaceVerifyManager.CODE_PARAM_ERROR, await(result).code);
        // The request count stays at zero, proving the check happened locally.
        assertEquals(0, server.getRequestCount());
    }
}
