/*
 * Interface the app implements so the network layer can reach its context, HTTP-DNS settings, URL
 * filter and id source.
 */
package netdeps;

import android.content.Context;

import httpdns.HttpDnsDeps;
import urlfilter.HttpUrlFilter;
import urlfilter.IdProvider;

/** What the network layer needs from the app: context, HTTP-DNS settings, which URLs to take, an id. */
public interface DepsProvider {

    Context getContext();

    HttpDnsDeps getHttpDnsDeps();

    /** Accepts the URLs that the new client handles. */
    HttpUrlFilter getNotifier();

    IdProvider getIdProvider();
}
