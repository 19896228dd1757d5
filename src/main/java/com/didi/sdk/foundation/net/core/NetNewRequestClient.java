/*
 * Only the DNS step differs: the parent's builder is reused with its interceptors and timeouts,
 * and a Dns is added to it.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import httpdns.HttpDnsDeps;
import netdeps.DepsProvider;
import netdeps.HostProviderHolder;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * The new client: as NetRequestClient, but with HTTP-DNS. While the app's HttpDnsDeps say it is
 * enabled, the hosts it lists resolve to the addresses it lists; every other host resolves as
 * usual.
 */
public class NetNewRequestClient extends NetRequestClient {

    public NetNewRequestClient(Context context) {
        super(context);
    }

    @Override
    protected OkHttpClient.Builder clientBuilder() {
        // The parent constructor calls this method, so the override must not read fields of this
        // class, which are not yet set at that point.
        return super.clientBuilder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // The deps are fetched on every lookup, so turning HTTP-DNS on or off takes effect
                // without building a new client.
                DepsProvider provider = HostProviderHolder.getHostProvider();
                HttpDnsDeps deps = provider == null ? null : provider.getHttpDnsDeps();
                if (deps != null && deps.isHttpDnsEnabled() && deps.getHosts().contains(hostname)
                        && !deps.getIps().isEmpty()) {
                    List<InetAddress> list = new ArrayList<>();
                    for (String ip : deps.getIps()) {
                        // Each listed IP becomes one address, in list order; an entry that cannot
                        // be turned into an address throws UnknownHostException out of lookup.
                        list.add(InetAddress.getByName(ip));
                    }
                    return list;
                }
                return Dns.SYSTEM.lookup(hostname);
            }
        });
    }
}
