/*
 * Drives FaceVerifyService.faceVerify end to end under Robolectric. A local server answers the
 * first request with a session id and a biz token. The service then either starts LoadingActivity
 * or reports a result without starting anything. The helpers sleep and idle the main looper until
 * they see an activity start or a result. In the first test the licence is refused: the verify
 * ends with code 1003 and the session id, and the loading page finishes. In the second test the
 * model toggle is off, no activity starts, and the result code is 1.
 */
package uv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.IFaceVerifyService;
import com.didichuxing.apollo.sdk.Apollo;
import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.license.LicenseServer;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A verify whose session asks for a face runs the liveness: the loading page, then the licence (refused). */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessTest {
    private MockWebServer server;
    /**
     * Holds the single FaceVerifyResult; null means the verify has not finished yet.
     */
    private final AtomicReference<IFaceVerifyService.FaceVerifyResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Queued in setUp, so the first request each test sends gets this answer.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"sessionId\":\"s1\",\"bizToken\":\"bt\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The result callback stores into result, which the polling helpers watch.
     */
    private void verify() {
        IFaceVerifyService.FaceVerifyParams p = new IFaceVerifyService.FaceVerifyParams();
        p.bizCode = 3;
        p.token = "tk";
        ((IFaceVerifyService) FaceVerifyService.getInstance()).faceVerify(p, result::set);
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        // Stops early on a result, because a verify that ends without starting an activity would
        // otherwise run all 500 rounds; in that case it returns null.
        for (int i = 0; i < 500 && started == null && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoadingActivity openLoadingPage() throws InterruptedException {
        Apollo.update("{\"toggles\":[{\"name\":\"safety_model_builtin_6\",\"allow\":1}]}"); // V5 model built in
        android.app.Application app = RuntimeEnvironment.getApplication(); // an installed app is signed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        verify();
        Intent started = awaitStarted();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        // The loading page is built from the same intent the service started.
        return Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
    }

    @Test
    public void verifyOpensTheLoadingPageAndTheRefusedLicenceEndsIt() throws Exception {
        LoadingActivity loading = openLoadingPage();
        // On creation, the page shows the progress bar, the waiting text and the close control.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Loading, please wait…", ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.rl_loading_close).getVisibility());

        // The licence refusal finishes in the background; awaitResult polls until it ends the
        // verify.
        awaitResult();
        assertEquals(1003, result.get().code); // AUTHENTICATION_FAIL: no licence
        assertEquals("s1", result.get().sessionId);
        // REQUESTS counts licence requests, so a value above zero shows that one was made.
        assertTrue(LicenseServer.REQUESTS.get() > 0);
        String signed = new String(android.util.Base64.decode(LicenseServer.lastSignedToken, 0)); // the payload sent
        // The signed payload is a JSON array that starts with bt, the biz token from the session
        // answer, and whose checked prefix ends with the app's package name.
        assertTrue(signed, signed.startsWith("[\"bt\",\"\",\"MegLiveStill 5.8.18A\",\"com.peltelin.driver\""));
        // The refused licence also closes the loading page.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void withoutTheV5ResourcesNoDetectionStarts() throws Exception {
        Apollo.update("{\"toggles\":[{\"name\":\"safety_model_builtin_6\",\"allow\":0}]}"); // none downloaded either
        verify();
        // No activity starts, so awaitStarted returns null once the result arrives.
        assertNull(awaitStarted());
        // Without the resources, the verify ends with code 1 instead of 1003.
        assertEquals(1, result.get().code);
    }
}
