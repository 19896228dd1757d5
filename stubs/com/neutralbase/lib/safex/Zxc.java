/*
 * Stand-in for the security library's native port probe (com.neutralbase.lib.safex, JNI): u1v2 tells
 * whether a TCP connection to the host and port opens within half a second.
 */
package com.neutralbase.lib.safex;

import java.net.InetSocketAddress;
import java.net.Socket;

public final class Zxc {
    private Zxc() {
    }

    public static boolean u1v2(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
