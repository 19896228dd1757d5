/*
 * Defines a domain-keyed store of DNS records with single and bulk insert, lookup, removal and
 * clearing.
 */
package yh0;

import didihttpdns.model.DnsRecord;

import java.util.List;

public interface DnsCache {

    DnsRecord get(String domain);

    void put(String domain, DnsRecord record);

    void putAll(List<DnsRecord> records, boolean resetCache);

    void clear();

    void remove(String domain);
}
