/*
 * Tests of the HTTP-DNS pieces that need no network. resolveHost sets a Code on the DnsRequest
 * passed in. DnsRecord's age checks depend on its creation stamp. The record table is reached
 * through the DnsRecordDao of a DnsRecordDatabase built on the test application.
 */
package com.didiglobal.lolly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didiglobal.lolly.data.DnsRecord;
import com.didiglobal.lolly.data.IpRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import x50.DnsRecordDao;
import x50.DnsRecordDatabase;

/** HTTP-DNS: which hosts are not answered, record ages, the record table (the query path: p50.CarrotTest). */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @Test
    public void literalAndUnknownHostsAreNotAnswered() {
        // Each request receives its own code: a dotted IPv4 literal, a bracketed IPv6 literal, and
        // a host with no stored record.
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
        // All four records share the value 100 and are stamped 10, 80, 150 and 250 seconds before
        // now. At 10 s isFresh is false and isValid true; at 80 s both are true; at 150 s isValid
        // is false and needForceAbandon false; at 250 s needForceAbandon is true.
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
        // A second insert for b.test replaces its row, so two rows remain and b.test's first IP is
        // 10.0.0.3.
        dao.insert(new DnsRecord("b.test", Arrays.asList(new IpRecord("10.0.0.3")), 90, 2L));

        List<DnsRecord> all = dao.getAll();
        // getAll returns rows ordered by host, so a.test comes before b.test despite being
        // inserted later.
        assertEquals(2, all.size());
        assertEquals("a.test", all.get(0).getHost());
        assertEquals("10.0.0.3", dao.findByHost("b.test").getIps().get(0).getIp());
        // Deleting by the record object removes its row, and a later lookup gives null.
        dao.delete(all.get(0));
        assertNull(dao.findByHost("a.test"));
    }
}
