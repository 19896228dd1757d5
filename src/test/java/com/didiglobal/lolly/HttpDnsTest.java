package com.didiglobal.lolly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didiglobal.lolly.data.DnsRecord;
import com.didiglobal.lolly.data.IpRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import x50.DnsRecordDao;
import x50.DnsRecordDatabase;

/** HTTP-DNS: preloading from the server, answering lookups from the cache, the record table. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void preloadedHostIsAnsweredFromTheCache() throws Exception {
        Apollo.update("{\"toggles\":[{\"name\":\"carrot_httpdns\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"preload_hosts\":\"[\\\"api.test\\\"]\",\"retry_times\":0}}}]}");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"records\":[{\"host\":\"api.test\",\"ttl\":600,"
                + "\"ips\":[{\"ip\":\"10.1.2.3\"},{\"ip\":\"\"}]},{\"host\":\"\",\"ttl\":600}]}"));

        HttpDns.getInstance().init(RuntimeEnvironment.getApplication(),
                new HttpDnsConfig(server.url("/dns").toString(), "u1", "carrot_httpdns", new OkHttpClient()));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/dns?v=1.0.0&ipv6=1&uid=u1", request.getPath());
        assertEquals("hosts=api.test", request.getBody().readUtf8());
        List<InetAddress> answer = null;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try {
                answer = HttpDns.getInstance().lookup("api.test");
                break;
            } catch (java.net.UnknownHostException notYetCached) {
                // the answer is still on its way; the system resolver does not know the host
            }
            Thread.sleep(20);
        }
        assertEquals(1, answer.size());
        assertEquals("10.1.2.3", answer.get(0).getHostAddress());
        assertTrue(HttpDnsManager.INSTANCE.isAvailable());

        DnsRequest literal = new DnsRequest("10.0.0.1");
        HttpDnsManager.INSTANCE.resolveHost(literal);
        assertEquals(Code.HostIsIpv4, literal.getCode());
        DnsRequest v6 = new DnsRequest("[::1]");
        HttpDnsManager.INSTANCE.resolveHost(v6);
        assertEquals(Code.HostLikeIpv6, v6.getCode());
        DnsRequest unknown = new DnsRequest("other.test");
        HttpDnsManager.INSTANCE.resolveHost(unknown);
        assertEquals(Code.NoDnsRecord, unknown.getCode());
    }

    @Test
    public void recordAgesDecideUse() {
        long now = System.currentTimeMillis();
        DnsRecord young = new DnsRecord("a", Collections.<IpRecord>emptyList(), 100, now - 10_000);
        DnsRecord due = new DnsRecord("a", Collections.<IpRecord>emptyList(), 100, now - 80_000);
        DnsRecord expired = new DnsRecord("a", Collections.<IpRecord>emptyList(), 100, now - 150_000);
        DnsRecord dead = new DnsRecord("a", Collections.<IpRecord>emptyList(), 100, now - 250_000);
        assertTrue(!young.isFresh() && young.isValid());
        assertTrue(due.isFresh() && due.isValid());
        assertTrue(!expired.isValid() && !expired.needForceAbandon());
        assertTrue(dead.needForceAbandon());
    }

    @Test
    public void recordTableKeepsOneRowPerHostInHostOrder() {
        DnsRecordDao dao = new DnsRecordDatabase(RuntimeEnvironment.getApplication()).dnsRecordDao();
        dao.insert(new DnsRecord("b.test", Arrays.asList(new IpRecord("10.0.0.2")), 60, 1L));
        dao.insert(new DnsRecord("a.test", Arrays.asList(new IpRecord("10.0.0.1")), 60, 1L));
        dao.insert(new DnsRecord("b.test", Arrays.asList(new IpRecord("10.0.0.3")), 90, 2L));

        List<DnsRecord> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("a.test", all.get(0).getHost());
        assertEquals("10.0.0.3", dao.findByHost("b.test").getIps().get(0).getIp());
        dao.delete(all.get(0));
        assertNull(dao.findByHost("a.test"));
    }
}
