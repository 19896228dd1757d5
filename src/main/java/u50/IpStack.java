package u50;

import com.didi.sdk.push.PushClient;

import connectivity.ConnectivityGate;

public class IpStack {

    /**
     * IPv4
     */
    private static final int IPV4 = 1;
    /**
     * IPv6
     */
    private static final int IPV6 = 1 << 1;

    /**
     * @return the name of local IP stack
     */
    public static String getIpStackName() {
        // The result is a bit set: IPV4 and IPV6 can combine, so 3 means dual stack. The -1 from
        // detection failure falls to "Unknown".
        int type = detectIpStack();
        switch (type) {
            case 0:
                return "None";
            case IPV4:
                return "IPv4";
            case IPV6:
                return "IPv6";
            case IPV4 | IPV6:
                return "Dual";
            default:
                return "Unknown";
        }
    }

    /**
     * @return whether IPv6 is supported
     */
    public static boolean isIpv6Supported() {
        int type = detectIpStack();
        // True for IPv6-only (2) or dual (3); -1 and 0 give false.
        return type == IPV6 || type == (IPV4 | IPV6);
    }

    /**
     * @return local IP Stack, or -1 when disabled or detection fails
     */
    public static int detectIpStack() {
        // Skips the push client entirely when the gate is off, so callers see -1 rather than a
        // detected stack.
        if (!ConnectivityGate.isEnabled()){
            return -1;
        }
        // Any Throwable from the push client, including a missing client, is reported as -1.
        try {
            return PushClient.getClient().localIPStackDetect();
        } catch (Throwable throwable) {
            return -1;
        }
    }
}
