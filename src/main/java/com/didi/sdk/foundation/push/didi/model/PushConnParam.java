/*
 * Holds the five connection values as strings, set once in the constructor and only read
 * afterwards, so one instance describes one connection.
 */
package com.didi.sdk.foundation.push.didi.model;

/** Who connects to which push gateway: the app id, the driver's phone and token, and the gateway's address. */
public class PushConnParam {
    private final String appId;
    private final String phone;
    private final String token;
    private final String ip;
    /**
     * The port is kept as text, as given; nothing here checks or parses it.
     */
    private final String port;

    public PushConnParam(String appId, String phone, String token, String ip, String port) {
        this.appId = appId;
        this.phone = phone;
        this.token = token;
        this.ip = ip;
        this.port = port;
    }

    public String getAppId() {
        return appId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
