/*
 * Captures an immutable snapshot of one OkHttp connection: local and remote socket endpoints,
 * negotiated protocol, route proxy and a reuse flag. The first constructor reads these from a live
 * connection's socket; the second builds a record from proxy, protocol and remote address alone.
 */
package d60;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Protocol;

public class ConnectionInfo {

    public final boolean connReused;
    public final InetAddress localAddress;
    public final int localPort;
    public final InetAddress remoteAddress;
    public final int remotePort;
    public final Protocol protocol;
    public final Proxy proxy;

    public ConnectionInfo(Connection connection, boolean connReused) {
        Socket socket = connection.socket();
        this.localPort = socket.getLocalPort();
        this.remotePort = socket.getPort();
        this.proxy = connection.route().proxy();
        this.protocol = connection.protocol();
        this.remoteAddress = socket.getInetAddress();
        this.localAddress = socket.getLocalAddress();
        this.connReused = connReused;
    }

    public ConnectionInfo(Proxy proxy, Protocol protocol, InetAddress inetAddress) {
        this.proxy = proxy;
        this.protocol = protocol;
        this.connReused = false;
        // Ports of -1 and a null local address mark that no socket was read, and this form always
        // records a fresh, not reused, connection.
        this.localPort = -1;
        this.remotePort = -1;
        this.localAddress = null;
        this.remoteAddress = inetAddress;
    }
}
