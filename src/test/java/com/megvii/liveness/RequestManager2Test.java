/*
 * Sends two requests to the same URL through the shared RequestManager2 and checks how its queue
 * handles them. Right after they are added, the second must sit in the queue's waiting map under
 * that URL. Both must then be answered in order, each by its own server response, after the main
 * looper is pumped.
 */
package com.megvii.liveness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The SDK's request queue sends each request; a second one with the same cache key waits for the first. */
@RunWith(RobolectricTestRunner.class)
public class RequestManager2Test {
    @Test
    public void requestsAreSentAndTheSameKeyWaits() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Answers go out in queue order, so the first request sent gets "one".
        server.enqueue(new MockResponse().setBody("one"));
        server.enqueue(new MockResponse().setBody("two"));
        List<String> answers = new ArrayList<>();
        Request2.Listener<String> listener = new Request2.Listener<String>() {
            public void onResponse(String r) { answers.add(r); }
            public void onError(Exception e) { answers.add("error"); }
        };
        RequestManager2 manager = RequestManager2.getInstance(RuntimeEnvironment.getApplication());
        String url = server.url("/config").toString();
        for (int i = 0; i < 2; i++) {
            // Both requests share the URL, and the waiting map below is looked up by that URL.
            manager.addRequest(new Request2<String>(url, null, listener) {
                public String parse(byte[] data) { return new String(data); }
            });
        }
        // Checked right after adding, before any answer: the first request is in flight and
        // exactly one is held back.
        assertEquals(1, manager.getRequestQueue().waitingRequests.get(url).size());
        // Polls for up to 300 × 10 ms = 3 s, idling the main looper so responses posted to it
        // reach the listener.
        for (int i = 0; i < 300 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("one", "two"), answers);
        // Two server hits mean the waiting request was sent on its own, not answered from the
        // first one's response.
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
