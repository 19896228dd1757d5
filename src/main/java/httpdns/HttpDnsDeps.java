/*
 * The app implements these getters. HTTP-DNS reads from them the uid, the enabled switch, the host
 * and address lists and the server URL.
 */
package httpdns;

import java.util.List;

/** What HTTP-DNS needs from the app. */
public interface HttpDnsDeps {

    String getUid();

    boolean isHttpDnsEnabled();

    /** Hosts resolved through HTTP-DNS. */
    List<String> getHosts();

    /** The addresses those hosts resolve to. */
    List<String> getIps();

    /** The HTTP-DNS server URL. */
    String getUrl();
}
