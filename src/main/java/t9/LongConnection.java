/*
 * Sends Packet objects over a persistent connection and reports whether it is connected.
 */
package t9;

/**
 * 长连接
 */
public interface LongConnection {

    void send(Packet packet);

    boolean isConnected();
}
