/*
 * resolve blocks while the platform lookup runs, then joins every returned address in order, with
 * commas only between addresses.
 */
package host;

import java.net.InetAddress;

/** Looks up a host's addresses, as "a1,a2"; empty when the host does not resolve. */
public class HostResolver {
    private final String host;

    public HostResolver(String host) {
        this.host = host;
    }

    public String resolve() {
        StringBuilder sb = new StringBuilder();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(a.getHostAddress());
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }
}
