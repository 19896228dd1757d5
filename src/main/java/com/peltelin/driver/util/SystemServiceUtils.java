package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/** The one place the app reads system services and device addresses through. */
public final class SystemServiceUtils {

    private SystemServiceUtils() {
    }

    /** context.getSystemService(name), or null without a context. */
    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        return context.getSystemService(name);
    }

    /** The raw address bytes (4 for IPv4, 16 for IPv6). */
    public static byte[] getAddressBytes(InetAddress address) {
        return address.getAddress();
    }

    /** The textual address, or null for a null address. */
    public static String ipString(InetAddress address) {
        return address == null ? null : address.getHostAddress();
    }
}
