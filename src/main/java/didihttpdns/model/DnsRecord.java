/*
 * Holds one HTTP-DNS answer that is fixed at construction. The address list is copied, so later
 * changes to the caller's list do not reach the record. Expiry is worked out from the fetch time
 * and ttl.
 */
package didihttpdns.model;

import java.util.ArrayList;
import java.util.List;

/** An HTTP-DNS answer for one domain: its addresses, their time to live and when it was fetched. */
public class DnsRecord {

    private final String domain;
    private final List<String> ips;
    private final int ttl;
    private final long fetchTime;

    public DnsRecord(String domain, List<String> ips, int ttl, long fetchTime) {
        this.domain = domain;
        this.ips = ips == null ? new ArrayList<String>() : new ArrayList<>(ips);
        this.ttl = ttl;
        this.fetchTime = fetchTime;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getIps() {
        return ips;
    }

    public int getTtl() {
        return ttl;
    }

    /** Whether the record has outlived its ttl (seconds) at time now (ms). */
    public boolean isExpired(long now) {
        // ttl is in seconds and times in milliseconds, and multiplying by 1000L keeps the product
        // in long. With fetchTime 1000, ttl 60 and now 61000 the record is already expired,
        // because reaching the boundary counts.
        return now - fetchTime >= ttl * 1000L;
    }
}
