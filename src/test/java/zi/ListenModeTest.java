/*
 * Runs ListenModeManagerProxy against a MockWebServer set as the app's host. In the first test,
 * the first queued answer serves the dGetListenMode request made by startListen. That turns
 * listening on, stores listen id L1 and tells listeners the mode "near". The second answer serves
 * the dUpdateListenMode request sent when a level row in DestLevelAdapter is tapped. The second
 * test checks that a server errno reaches onFailure with its message and leaves listening off.
 * Both tests wait by sleeping and idling the main looper, where the callbacks arrive.
 */
package zi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import cj.DestLevelAdapter;
import com.didi.sdk.business.core.modesettings.model.RealItems;

import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Listen mode through the proxy the app looks up: the server's mode turns listening on, a level picked in the mode settings goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class ListenModeTest {

    @Test
    public void startListenTakesTheServersModeAndSendsTheDriversChange() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // MockWebServer answers in queue order, so this body serves the first request and the
        // errno 0 body serves the update.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"listen_id\":\"L1\",\"mode\":\"near\"}}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        ListenModeManagerProxy proxy = ListenModeManagerProxy.getInstance();
        List<String> modes = new ArrayList<>();
        // The list gets each mode the proxy reports, which lets the final check see "near" and
        // then "all".
        proxy.addListener(modes::add);
        boolean[] ok = new boolean[1];
        proxy.startListen(new ListenModeManager.Callback() {
            public void onFailure(int code, String message) {
            }

            public void onSuccess() {
                ok[0] = true;
            }
        }, false);
        // Up to 300 rounds of 10 ms, about three seconds; if no success arrives, ok stays false
        // and the assertion below fails.
        for (int i = 0; i < 300 && !ok[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("dGetListenMode"));
        assertTrue(ok[0] && proxy.isListenModeOn());
        assertEquals("L1", proxy.getListenId());

        // the driver picks a destination level in the mode settings
        RealItems.IsDirect level = new RealItems.IsDirect();
        level.title = "all";
        // One level titled "all" in a mutable list; view type 0 with a FrameLayout parent builds
        // the row that is then bound and tapped.
        DestLevelAdapter adapter = new DestLevelAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(level)));
        DestLevelAdapter.LevelViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // takeRequest waits up to five seconds for the update that the click sends, and gives null
        // if none came.
        RecordedRequest update = server.takeRequest(5, TimeUnit.SECONDS);
        // The update's fields travel in the request path, so the path is URL-decoded first; its
        // JSON must carry mode "all" and enabled 1.
        String body = java.net.URLDecoder.decode(update.getPath(), "UTF-8");
        assertTrue(body, body.contains("dUpdateListenMode") && body.contains("\"mode\":\"all\"") && body.contains("\"enabled\":1"));
        assertEquals(List.of("near", "all"), modes);
        // The second test takes the same proxy from getInstance again, so this one is released
        // before the server shuts down.
        proxy.release();
        server.shutdown();
    }

    @Test
    public void aRefusalIsToldWithTheServersCodeAndListeningStaysOff() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // errno 1001 and its errmsg are expected to reach the callback as given, which makes the
        // text "1001 not open in this city".
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"not open in this city\"}"));
        String[] told = new String[1];
        ListenModeManagerProxy.getInstance().startListen(new ListenModeManager.Callback() {
            public void onFailure(int code, String message) {
                told[0] = code + " " + message;
            }

            public void onSuccess() {
            }
        }, false);
        for (int i = 0; i < 300 && told[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1001 not open in this city", told[0]);
        assertTrue(!ListenModeManagerProxy.getInstance().isListenModeOn());
        server.shutdown();
    }
}
