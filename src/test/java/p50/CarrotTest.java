package p50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import a60.RabbitManager;
import b60.Notifier;
import b60.Reporter;

import com.didichuxing.apollo.sdk.Apollo;

import net.selrenix.HttpDnsParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Carrot.init sets up HTTP-DNS (HttpDnsConfig.init2, start) and the Rabbit client: the pre hosts
 * are asked for at the app's DNS URL and the client's resolver answers from them. Own sandbox
 * (sdk 34), since HTTP-DNS and Rabbit are set up once per process.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (fresh statics; the package named holds nothing): Carrot, Rabbit and HTTP-DNS
// are set up once per process
@Config(instrumentedPackages = {"isolated.carrot"})
public class CarrotTest {

    @Test
    public void initStartsHttpDnsAndTheClientResolvesThroughIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"records\":[{\"host\":\"pre.test\",\"ttl\":600,"
                + "\"ips\":[{\"ip\":\"10.9.8.7\"}]}]}"));
        Apollo.update("{\"toggles\":[{\"name\":\"carrot_httpdns\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"retry_times\":0}}}]}");
        final String url = server.url("/d?").toString();
        Carrot.init(new HostProvider() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public Notifier getNotifier() { return null; }
            public Reporter getReporter() { return null; }
            public HttpDnsParam getHttpDnsParam() {
                return new HttpDnsParam() {
                    public boolean isAllowed() { return true; }
                    public String getUrl() { return url; }
                    public String getUid() { return "u9"; }
                    public List<String> getPreHosts() { return Collections.singletonList("pre.test"); }
                    public List<String> getBlackHosts() { return Collections.emptyList(); }
                };
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/d?v=1.0.0&uid=u9"));
        assertEquals("hosts=pre.test", request.getBody().readUtf8());
        List<InetAddress> answer = null;
        for (int i = 0; i < 250 && answer == null; i++) {
            try {
                answer = RabbitManager.instance.getClient().dns().lookup("pre.test");
            } catch (UnknownHostException notYet) {
                Thread.sleep(20);
            }
        }
        assertEquals("10.9.8.7", answer.get(0).getHostAddress());
        server.shutdown();
    }
}
