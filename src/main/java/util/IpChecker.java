/*
 * Sorts host strings into dotted IPv4 or IPv6-like by plain string checks, with no lookup.
 */
package util;

import android.content.Context;

/** Tells literal IP addresses from host names. */
public final class IpChecker {

    private static volatile Context appContext;

    private IpChecker() {
    }

    /** Keeps the application context for the checks. */
    public static void initialize(Context context) {
        // Only the application context is held, so a passed activity is not kept alive.
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** Dotted IPv4: four numbers 0..255. */
    public static boolean isIpv4(String host) {
        if (host == null) {
            return false;
        }
        // Limit -1 keeps trailing empty parts: "1.2.3." gives four parts, the last one empty, and
        // is rejected.
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // At most three digits keeps parseInt far from overflow; "256" then fails the range
            // test, while "010" passes as 10.
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Anything with a ':' (a host name never has one), bracketed or not. */
    public static boolean isIpv6Like(String host) {
        return host != null && host.indexOf(':') >= 0;
    }
}
