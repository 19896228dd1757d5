// Stand-in for the push gateway client SDK (com.didi.sdk.push, a native long-connection library in
// the product). Here: its local IP-stack detection, computed from the device's network interfaces.
package com.didi.sdk.push;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class PushClient {

    private static final PushClient CLIENT = new PushClient();

    public static PushClient getClient() {
        return CLIENT;
    }

    /**
     * Bit 1: a non-loopback IPv4 address is up; bit 2: a global IPv6 address is up (0 = none).
     */
    public int localIPStackDetect() {
        int stack = 0;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        stack |= 1;
                    } else if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && !address.isSiteLocalAddress()) {
                        stack |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return stack;
    }
}
