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

    @Test
    public void watermarkIsShownAndScreenshotsAreTracked() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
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
            Activity activity = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
            WatermarkAdapter.INSTANCE.showWatermark(true);
            WatermarkAdapter.INSTANCE.refresh();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = 0; i < 300 && decor.findViewWithTag(WatermarkViewManager.TAG) == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertEquals("A7K2", ((TextView) decor.findViewWithTag(WatermarkViewManager.TAG)).getText().toString());
            RecordedRequest request = server.takeRequest();
            assertEquals("/wm/get", request.getPath());
            assertTrue(request.getBody().readUtf8().contains("\"token\":\"tok-3\""));

            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "41"), null);
            ShadowLooper.idleMainLooper();
            Omega.Event shot = Omega.sentEvents().stream()
                    .filter(e -> e.getEventId().equals("tech_watermark_takescreen_en")).findFirst().get();
            assertEquals("A7K2", shot.getAllAttrs().get("short_code"));
            assertEquals("home", shot.getAllAttrs().get("page_id"));
        }
    }
}
