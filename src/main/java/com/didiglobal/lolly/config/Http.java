package com.didiglobal.lolly.config;

import com.didiglobal.lolly.HttpDnsManager;

import java.util.List;

/** How HTTP-DNS sends its queries, when the app supplies the transport. */
public final class Http {

    private Http() {
    }

    public interface HttpApi {
        /** Asks the server for the hosts; the callback gets the answer body, or "" for none. */
        void batchQueryHosts(List<String> hosts, HttpDnsManager.HttpDnsCallback callback);
    }
}
