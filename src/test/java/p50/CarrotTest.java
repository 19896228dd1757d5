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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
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

    @Test
    public void appStartedClientResolvesThroughHttpDns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app.getClass(), Carrot.getContext().getClass());
        Uri setting = Uri.parse(app.getString(com.didi.sdk.foundation.net.R.string.httpdns_url));
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName(setting.getHost()), setting.getPort());
        String dnsAnswer = "{\"code\":0,\"records\":[{\"host\":\"api.test\",\"ttl\":600,"
                + "\"ips\":[{\"ip\":\"127.0.0.1\"},{\"ip\":\"\"}]},{\"host\":\"\",\"ttl\":600}]}";
        String localAnswer = "{\"code\":0,\"records\":[{\"host\":\"localhost\",\"ttl\":600,\"ips\":[{\"ip\":\"127.0.0.1\"}]}]}";
        server.setDispatcher(new Dispatcher() { // other start requests (toggles) may reach the same port
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(!r.getPath().startsWith(setting.getPath()) ? "{\"errno\":0}"
                        : r.getBody().clone().readUtf8().contains("localhost") ? localAnswer : dnsAnswer);
            }
        });

        Apollo.update("{\"toggles\":[{\"name\":\"carrot_httpdns\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"preload_hosts\":\"[\\\"api.test\\\"]\",\"retry_times\":0}}}]}");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        while (request != null && !request.getPath().startsWith(setting.getPath())) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertTrue(request.getPath(), request.getPath().startsWith(setting.getPath() + "?v=1.0.0&uid="));
        assertEquals("hosts=api.test", request.getBody().readUtf8());
        List<InetAddress> answer = null;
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
        MockWebServer api = new MockWebServer();
        api.start(InetAddress.getByName("127.0.0.1"), 0);
        api.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setBaseUrl("http://api.test:" + api.getPort() + "/").setPath("dPing").build(), null);
        RecordedRequest sent = api.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("api.test resolved through HTTP-DNS", sent);
        assertEquals("/dPing", sent.getRequestUrl().encodedPath());
        api.shutdown();

        // The app's own hosts (the setting server_host, this machine by name) are asked for at the DNS URL too.
        RabbitManager.instance.getClient().connectionPool().evictAll(); // a new connection: start requests may have left one
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setBaseUrl(com.didi.sdk.business.api.HostConfig.getInstance().getHost()).setPath("dPing").build(), null);
        request = server.takeRequest(5, TimeUnit.SECONDS);
        while (request != null && !request.getPath().startsWith(setting.getPath())) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertNotNull("the app's host was asked for at the DNS URL", request);
        assertEquals("hosts=localhost", request.getBody().readUtf8());
        server.shutdown();
    }
}
