/*
 * Two Robolectric tests drive the watermark adapter against MockWebServer. The first boots a
 * custom application that, before normal startup, starts a shared server, queues two replies, and
 * seeds a stored login and a toggle file pointing the watermark URL at that server. It then checks
 * the token in the request sent at start and in the one sent after a sign-in. The second
 * initialises the adapter by hand with its own server and protocol, waits for the watermark view
 * on a real activity, then fires a media-store change and checks the tracked screenshot event.
 */
package watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.omega.sdk.Omega;
import com.didiglobal.watermark.view.WatermarkViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import protocol.WatermarkProtocol;

/** The watermark: fetched from the configured server, shown over the screen, and a screenshot is tracked with its code. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    /**
     * Static so that the application subclass, created by Robolectric before the test runs, and
     * the test method share one server.
     */
    static final MockWebServer SERVER = new MockWebServer();

    /** The app, started signed in and with the watermark toggle on (the login store and toggle cache of its last run). */
    public static class SignedInApp extends com.peltelin.driver.app.HHDriverApplication {
        @Override
        public void onCreate() {
            try {
                // Binds to loopback on a free port. The URL written into the toggle file is built
                // from this server.
                SERVER.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
                // Two replies: one for the request at startup and one for the request after
                // sign-in.
                SERVER.enqueue(new MockResponse().setBody("{\"errno\":0}"));
                SERVER.enqueue(new MockResponse().setBody("{\"errno\":0}"));
                // commit writes synchronously, so the login values are on disk before startup
                // continues.
                getSharedPreferences(com.didi.unifylogin.store.LoginStore.PREFS, MODE_PRIVATE).edit()
                        .putString("token", "tok-41").putLong("uid", 41L).commit();
                // The toggle cache file turns the watermark toggle on and carries the server URL
                // in its experiment params.
                java.nio.file.Files.write(new java.io.File(getFilesDir(), "apollo_toggles.json").toPath(),
                        ("{\"toggles\":[{\"name\":\"driver_watermark\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                                + "\"params\":{\"url\":\"" + SERVER.url("/wm/get") + "\"}}}]}").getBytes());
                reset(); // the watermark takes its settings, and follows the screens of an app, once per process
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Startup runs only after the seeding, so it sees the stored login and the toggle.
            super.onCreate();
        }
    }

    /**
     * Clears, through reflection, the static flags that the adapter and the lifecycle manager set,
     * so initialisation and registration can happen again in the same process.
     */
    static void reset() throws Exception {
        java.lang.reflect.Field isInit = WatermarkAdapter.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        java.lang.reflect.Field registered = com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(null, false);
    }

    @Test
    @org.robolectric.annotation.Config(application = SignedInApp.class)
    public void theWatermarkCarriesTheTokenOfTheSessionAtStartAndOfEachSignIn() throws Exception {
        try {
            // takeRequest waits up to 5 seconds for the startup request, whose body must carry the
            // seeded token.
            assertTrue(SERVER.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8().contains("\"token\":\"tok-41\""));

            // Saving new login info must trigger a second request that carries the new token.
            com.didi.unifylogin.store.LoginStore.getInstance().saveLoginInfo("tok-42", "13800000042", 42L, 1); // a sign-in
            assertTrue(SERVER.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8().contains("\"token\":\"tok-42\""));
        } finally {
            // Cleanup sits in finally so the shared singletons are restored even when an assertion
            // fails.
            com.didi.unifylogin.store.LoginStore.getInstance().clear();
            com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\":[]}"); // the toggle stays in memory for later starts otherwise
            reset();
            SERVER.shutdown();
        }
    }

    @Test
    public void watermarkIsShownAndScreenshotsAreTracked() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The single reply carries shortCode A7K2, which must end up both as the view's text
            // and in the screenshot event.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"shortCode\":\"A7K2\"}}"));
            String url = server.url("/wm/get").toString();
            WatermarkAdapter.INSTANCE.initialize(new WatermarkProtocol() {
                public JSONObject config() {
                    try {
                        return new JSONObject().put("enable", 1).put("url", url);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }

                public String pageId(Activity activity) {
                    return "home";
                }

                public String token() {
                    return "tok-3";
                }
            });
            // The activity is set up before the watermark is shown, so there is a decor view to
            // attach to.
            Activity activity = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
            WatermarkAdapter.INSTANCE.showWatermark(true);
            WatermarkAdapter.INSTANCE.refresh();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each
            // round so the UI work queued by the network reply can run.
            for (int i = 0; i < 300 && decor.findViewWithTag(WatermarkViewManager.TAG) == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertEquals("A7K2", ((TextView) decor.findViewWithTag(WatermarkViewManager.TAG)).getText().toString());
            RecordedRequest request = server.takeRequest();
            assertEquals("/wm/get", request.getPath());
            assertTrue(request.getBody().readUtf8().contains("\"token\":\"tok-3\""));

            // A change notified on an external-images URI is what triggers the screenshot tracking
            // here; idling the looper delivers it.
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "41"), null);
            ShadowLooper.idleMainLooper();
            // findFirst().get() throws if no event with that id was sent, which fails the test.
            Omega.Event shot = Omega.sentEvents().stream()
                    .filter(e -> e.getEventId().equals("tech_watermark_takescreen_en")).findFirst().get();
            assertEquals("A7K2", shot.getAllAttrs().get("short_code"));
            assertEquals("home", shot.getAllAttrs().get("page_id"));
        }
    }
}
