/*
 * Starts the real app under Robolectric with a MockWebServer bound to the host and port of the
 * app's toggle_url string. The server serves ANSWER on that path and 404 elsewhere.
 * ToggleServerApp starts the server before the app's own onCreate. The test then waits for the
 * app's toggle request, waits for the toggle to switch on, and checks that the cache file holds
 * the exact answer.
 */
package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.peltelin.driver.app.HHDriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import l40.ApolloToggleService;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's start asks the toggle server at its setting toggle_url and keeps the answer for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ApolloStartTest {
    private static final String ANSWER = "{\"toggles\":[{\"name\":\"omega_toggle\",\"allow\":1}]}";
    /**
     * The server is static because Robolectric creates the application before the test method
     * runs, and both need the same instance.
     */
    private static final MockWebServer SERVER = new MockWebServer();

    /** The app, started while a toggle server listens at its setting. */
    public static class ToggleServerApp extends HHDriverApplication {
        @Override
        public void onCreate() {
            // The server's host, port and path all come from this one setting, so the app's
            // request reaches the server unchanged.
            Uri setting = Uri.parse(getString(com.didi.sdk.foundation.net.R.string.toggle_url));
            SERVER.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    // Only a request on the setting's exact path gets the answer; any other path
                    // gets 404.
                    return setting.getPath().equals(r.getPath()) ? new MockResponse().setBody(ANSWER)
                            : new MockResponse().setResponseCode(404);
                }
            });
            try {
                // If binding to the setting's host and port fails, the app start fails with
                // IllegalStateException.
                SERVER.start(InetAddress.getByName(setting.getHost()), setting.getPort());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // super.onCreate runs last, so the app's start-up request finds the server already
            // listening.
            super.onCreate();
        }
    }

    @Test
    @Config(application = ToggleServerApp.class)
    public void theStartFetchesTheToggleServersAnswerAndCachesIt() throws Exception {
        try {
            // takeRequest returns null after waiting 5 seconds, which ends the loop. Requests
            // outside /apollo/ are skipped.
            RecordedRequest request = SERVER.takeRequest(5, TimeUnit.SECONDS);
            while (request != null && !request.getPath().startsWith("/apollo/")) {
                request = SERVER.takeRequest(5, TimeUnit.SECONDS);
            }
            // The answer may be applied after the request arrives, so this polls up to 250 times
            // 20 ms, about 5 seconds.
            for (int i = 0; i < 250 && !Apollo.getToggle("omega_toggle").allow(); i++) {
                Thread.sleep(20);
            }
            assertTrue(new ApolloToggleService().allow("omega_toggle"));
            File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), Apollo.CACHE_FILE);
            // The cached file must equal ANSWER byte for byte, read as UTF-8.
            assertEquals(ANSWER, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Toggle state is static, so it is reset to an empty answer. The shutdown frees the
            // port.
            SERVER.shutdown();
            Apollo.update("{\"toggles\":[]}");
        }
    }
}
