/*
 * Gathers the DNS parameters, transport and reporter through Builder and freezes them in final
 * fields when build is called. The constructor is package-private, so outside the package Builder
 * is the only way to get a config.
 */
package com.didiglobal.lolly.config;

/** What the app hands HttpDnsManager.init: its DNS parameters, the query transport and the event reporter. */
public final class LollyConfig {

    public final DnsParam dnsParam;
    public final Http.HttpApi httpApi;
    public final Trace.TraceApi traceApi;

    LollyConfig(Builder b) {
        dnsParam = b.dnsParam;
        httpApi = b.httpApi;
        traceApi = b.traceApi;
    }

    public static final class Builder {
        DnsParam dnsParam;
        Http.HttpApi httpApi;
        Trace.TraceApi traceApi;

        /**
         * Each setter returns the builder for chaining; a second call replaces the first value.
         */
        public Builder dnsParam(DnsParam param) {
            this.dnsParam = param;
            return this;
        }

        public Builder httpApi(Http.HttpApi api) {
            this.httpApi = api;
            return this;
        }

        public Builder traceApi(Trace.TraceApi api) {
            this.traceApi = api;
            return this;
        }

        /**
         * build checks nothing: any part never set stays null in the config.
         */
        public LollyConfig build() {
            return new LollyConfig(this);
        }
    }
}
