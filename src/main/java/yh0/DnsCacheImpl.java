/*
 * Keeps DNS records in a synchronized, size-bounded LRU map keyed by domain. putAll routes each
 * record through put, so the null rules for single inserts also apply to bulk loads. Every method
 * locks on this instance, so a putAll with reset clears and refills the map as one step.
 */
package yh0;

import android.util.LruCache;

import didihttpdns.model.DnsRecord;

import java.util.List;

public class DnsCacheImpl implements DnsCache {

    /**
     * Holds at most 500 domains; adding one more evicts the least recently used entry.
     */
    public LruCache<String, DnsRecord> cache = new LruCache<>(500);

    @Override
    public synchronized DnsRecord get(String domain) {
        return cache.get(domain);
    }

    @Override
    public synchronized void put(String domain, DnsRecord record) {
        // Null keys or values are dropped here, because Android's LruCache rejects them.
        if (domain == null || record == null) return;

        cache.put(domain, record);
    }

    @Override
    public synchronized void putAll(List<DnsRecord> records, boolean resetCache) {
        if (null == records || records.isEmpty()) {
            return;
        }

        // The cache is emptied only when resetCache is true; false merges into existing entries.
        if (resetCache) {
            clear();
        }

        for (DnsRecord record : records) {
            // A record with a null domain is skipped by put; if the list repeats a domain, the
            // later record overwrites the earlier one.
            put(record.getDomain(), record);
        }
    }

    @Override
    public synchronized void clear() {
        cache.evictAll();
    }

    @Override
    public synchronized void remove(String domain) {
        cache.remove(domain);
    }
}
