/*
 * Holds a push server host and port, read back through getIp and getPort.
 */
package com.didi.sdk.tpush.entity;

public class PushAddress {
    public String ip;
    public int port;

    public PushAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }
}
