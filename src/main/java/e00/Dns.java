package e00;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves host names to IP addresses.
 */
public interface Dns {
    // Resolves host names through InetAddress.getAllByName.
    Dns SYSTEM = new Dns() {
        // Returns every address the platform resolver gives, in its order; an unknown host throws
        // UnknownHostException rather than returning an empty list.
        @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    };

    /**
     * Returns the IP addresses of {@code hostname}.
     */
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
