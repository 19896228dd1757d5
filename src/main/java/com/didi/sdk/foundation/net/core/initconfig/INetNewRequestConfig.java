/*
 * DefaultNetInitCallBack returns null for it, and NetNewRequestClient takes its hosts and IPs from
 * HttpDnsDeps rather than from this interface.
 */
package com.didi.sdk.foundation.net.core.initconfig;

import java.util.List;

/** Settings of the new request client and its HTTP-DNS. */
public interface INetNewRequestConfig {

    String getUid();

    boolean isHttpDnsEnabled();

    /** Hosts that HTTP-DNS resolves to getIps(). */
    List<String> getHosts();

    List<String> getIps();

    /** The HTTP-DNS server URL. */
    String getUrl();

    /** Whether url goes through the new client. */
    boolean isNewClientUrl(String url);

    int getId();
}
