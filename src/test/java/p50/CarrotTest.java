/*
 * Runs the app's start under Robolectric with a mock server bound at the host and port of the
 * HTTP-DNS URL setting, then pushes a toggle update that turns HTTP-DNS on. The dispatcher records
 * each DNS ask in a queue. The test reads the first ask, polls the Rabbit client's resolver until
 * the reply takes effect, sends a request to a host that only the DNS reply knows, and last checks
 * that the app's own host is asked for as well.
 */
package p50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import a60.RabbitManager;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's start sets Carrot up (HTTP-DNS on the app's DNS URL setting, then the Rabbit client
 * resolving through it): once the HTTP-DNS toggle comes on, its preload hosts are asked for at
 * that URL and the client's resolver answers from the reply; the app's requests resolve through
 * it. The only test that turns the toggle on, since HTTP-DNS takes its first config once per
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrotTest {
    /**
     * Bound at the fixed host and port of the DNS URL setting, so it receives both the DNS asks
     * and any other start requests sent there.
     */
    private final MockWebServer server = new MockWebServer();
    private final MockWebServer api = new MockWebServer();

    /** The server holds the settings' port (the app's host and toggles too): later tests must find it free. */
    @After
    public void shutDown() throws Exception {
        api.shutdown();
        server.shutdown();
    }

    @Test
    public void appStartedClientResolvesThroughHttpDns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the test runs under the app's own Application class, so the start set-up
        // the test depends on has taken place.
        assertSame(app.getClass(), Carrot.getContext().getClass());
        Uri setting = Uri.parse(app.getString(com.didi.sdk.foundation.net.R.string.httpdns_url));
        // The reply gives api.test one real IP and one empty IP, plus a record with an empty host;
        // the resolver check below expects exactly one address, so the empty entries have to be
        // dropped.
        String dnsAnswer = "{\"code\":0,\"records\":[{\"host\":\"api.test\",\"ttl\":600,"
                + "\"ips\":[{\"ip\":\"127.0.0.1\"},{\"ip\":\"\"}]},{\"host\":\"\",\"ttl\":600}]}";
        // Answer for asks whose body names localhost, used in the last part of the test where the
        // app's own host is looked up.
        String localAnswer = "{\"code\":0,\"records\":[{\"host\":\"localhost\",\"ttl\":600,\"ips\":[{\"ip\":\"127.0.0.1\"}]}]}";
        BlockingQueue<String[]> asks = new LinkedBlockingQueue<>(); // path and body of each DNS ask, its body read once, here
        server.setDispatcher(new Dispatcher() { // other start requests (toggles) may reach the same port
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Anything outside the DNS URL path gets a plain success body, so start requests
                // that share the port neither fail nor reach the queue.
                if (!r.getPath().startsWith(setting.getPath())) return new MockResponse().setBody("{\"errno\":0}");
                String body = r.getBody().readUtf8();
                asks.add(new String[] {r.getPath(), body});
                // The reply is chosen by the hosts asked for: an ask that mentions localhost gets
                // the localhost record, and every other ask gets the api.test reply.
                return new MockResponse().setBody(body.contains("localhost") ? localAnswer : dnsAnswer);
            }
        });
        // Starting on the setting's exact host and port is what makes the client's DNS asks land
        // here; if an earlier test still holds the port, the bind throws.
        server.start(InetAddress.getByName(setting.getHost()), setting.getPort());

        // Turns the carrot_httpdns toggle on with api.test as the only preload host and zero
        // retries, which prompts the first DNS ask.
        Apollo.update("{\"toggles\":[{\"name\":\"carrot_httpdns\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"preload_hosts\":\"[\\\"api.test\\\"]\",\"retry_times\":0}}}]}");

        // Waits up to five seconds for the preload ask, whose query must start with version 1.0.0
        // and a uid.
        String[] ask = asks.poll(5, TimeUnit.SECONDS);
        assertTrue(ask[0], ask[0].startsWith(setting.getPath() + "?v=1.0.0&uid="));
        assertEquals("hosts=api.test", ask[1]);
        List<InetAddress> answer = null;
        // The resolver can lag behind the ask, so the lookup is retried while it throws
        // UnknownHostException, up to 250 times at 20 ms intervals, about five seconds in all.
        for (int i = 0; i < 250 && answer == null; i++) {
            try {
                answer = RabbitManager.instance.getClient().dns().lookup("api.test");
            } catch (UnknownHostException notYet) {
                Thread.sleep(20);
            }
        }
        assertEquals(1, answer.size());
        assertEquals("127.0.0.1", answer.get(0).getHostAddress());

        // The app's requests go through the Rabbit client: a host only HTTP-DNS knows is reached.
        api.start(InetAddress.getByName("127.0.0.1"), 0);
        api.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setBaseUrl("http://api.test:" + api.getPort() + "/").setPath("dPing").build(), null);
        RecordedRequest sent = api.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("api.test resolved through HTTP-DNS", sent);
        assertEquals("/dPing", sent.getRequestUrl().encodedPath());

        // The app's own hosts (the setting server_host, this machine by name) are asked for at the DNS URL too.
        RabbitManager.instance.getClient().connectionPool().evictAll(); // a new connection: start requests may have left one
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setBaseUrl(com.didi.sdk.business.api.HostConfig.getInstance().getHost()).setPath("dPing").build(), null);
        // The next queued ask must be for the app's host, and the dispatcher answered it with the
        // localhost record.
        ask = asks.poll(5, TimeUnit.SECONDS);
        assertNotNull("the app's host was asked for at the DNS URL", ask);
        assertEquals("hosts=localhost", ask[1]);
    }
}
