/*
 * Static wrappers for system-service lookups, address formatting, a secure-settings read and the
 * SIM serial read. The methods that take a Context return null when it is null. getSimSerialNumber
 * gets its context from AppContextHolder instead, and gives "" in place of null or a refused
 * permission.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import dz.AppContextHolder;

/**
 * One place for the calls into system services and device identifiers, so they can be found and
 * guarded together.
 */
public final class SystemServiceUtils {
    private SystemServiceUtils() {
    }

    /** The system service of the given name, or null without a context. */
    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }

    /** Same as getSystemService, through the application context. */
    public static Object getSystemService2(Context context, String name) {
        // The null check uses the argument, but the service comes from the application context
        // rather than from the context passed in.
        return context == null ? null : context.getApplicationContext().getSystemService(name);
    }

    /**
     * getAddressBytes and getHostAddress need a non-null address; ipString is the form that
     * accepts null.
     */
    public static byte[] getAddressBytes(InetAddress address) {
        return address.getAddress();
    }

    public static String getHostAddress(InetAddress address) {
        return address.getHostAddress();
    }

    /** The textual address, or null for no address. */
    public static String ipString(InetAddress address) {
        return address == null ? null : address.getHostAddress();
    }

    public static String getAndroidId(Object caller, ContentResolver resolver, String name) {
        // Reads the secure setting whose key is name, through the given resolver.
        return Settings.Secure.getString(resolver, name);
    }

    /** The SIM serial number, or "" when there is no context or the app may not read it. */
    public static String getSimSerialNumber() {
        Context context = AppContextHolder.getContext();
        if (context == null) return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null serial both end as "", so callers never
            // receive null.
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
