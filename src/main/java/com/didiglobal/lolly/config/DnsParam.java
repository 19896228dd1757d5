/*
 * A holder of the HTTP-DNS parameters with final fields. Outside its package only Builder.build
 * can create it, since the constructor is package-private. The constructor copies the builder's
 * references field by field, so the lists and the map are shared with the builder, not copied
 * again.
 */
package com.didiglobal.lolly.config;

import com.didiglobal.lolly.db.DBCacheType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP-DNS parameters: whether it is allowed, hosts never resolved through it (black),
 * hosts asked for at start (pre), IPv6 URLs with their weights, and the toggle's TTL, cache and
 * buffer settings.
 */
public final class DnsParam {

    public final boolean allow;
    public final List<String> blackHosts;
    public final List<String> preHosts;
    public final Map<String, Float> ipv6UrlMap;
    /**
     * Zero unless set; nothing requires it to be positive.
     */
    public final int minTTL;
    public final DBCacheType dbCacheType;
    public final boolean extendTTL;
    public final boolean downgrade;
    public final int bufferTime;
    public final int bufferCount;

    DnsParam(Builder b) {
        allow = b.allow;
        blackHosts = b.blackHosts;
        preHosts = b.preHosts;
        ipv6UrlMap = b.ipv6UrlMap;
        minTTL = b.minTTL;
        dbCacheType = b.dbCacheType;
        extendTTL = b.extendTTL;
        downgrade = b.downgrade;
        bufferTime = b.bufferTime;
        bufferCount = b.bufferCount;
    }

    /**
     * Defaults: allow, extendTTL and downgrade are false; minTTL, bufferTime and bufferCount are
     * 0; both host lists and the IPv6 map are empty; the cache type is NO_CACHE.
     */
    public static final class Builder {
        boolean allow;
        List<String> blackHosts = Collections.emptyList();
        List<String> preHosts = Collections.emptyList();
        Map<String, Float> ipv6UrlMap = new HashMap<>();
        int minTTL;
        DBCacheType dbCacheType = DBCacheType.NO_CACHE;
        boolean extendTTL;
        boolean downgrade;
        int bufferTime;
        int bufferCount;

        public Builder allow(boolean allow) {
            this.allow = allow;
            return this;
        }

        public Builder blackHosts(List<String> hosts) {
            // Null becomes an empty list and anything else is copied, so the caller's later edits
            // do not reach the parameters.
            this.blackHosts = hosts == null ? Collections.<String>emptyList() : new ArrayList<>(hosts);
            return this;
        }

        public Builder preHosts(List<String> hosts) {
            this.preHosts = hosts == null ? Collections.<String>emptyList() : new ArrayList<>(hosts);
            return this;
        }

        public Builder ipv6UrlMap(Map<String, Float> map) {
            // Kept as given, with no copy; null is accepted and reaches DnsParam.ipv6UrlMap as
            // null.
            this.ipv6UrlMap = map;
            return this;
        }

        public Builder minTTL(int ttl) {
            this.minTTL = ttl;
            return this;
        }

        /**
         * Null passes through unchecked and replaces the NO_CACHE default.
         */
        public Builder dbCacheType(DBCacheType type) {
            this.dbCacheType = type;
            return this;
        }

        public Builder extendTTL(boolean extend) {
            this.extendTTL = extend;
            return this;
        }

        public Builder downgrade(boolean downgrade) {
            this.downgrade = downgrade;
            return this;
        }

        public Builder bufferTime(int time) {
            this.bufferTime = time;
            return this;
        }

        public Builder bufferCount(int count) {
            this.bufferCount = count;
            return this;
        }

        /**
         * Each build makes a new DnsParam, but two builds from one builder share the same list and
         * map objects.
         */
        public DnsParam build() {
            return new DnsParam(this);
        }
    }
}
