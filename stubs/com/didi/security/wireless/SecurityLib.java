// Stand-in for the security reporter's native library (libwsg, JNI of com.didi.security.wireless): it keeps the user it was given and every report it was handed, in order, instead of sending them, and signs a nonce with the token it is given.
package com.didi.security.wireless;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SecurityLib {
    private static final List<String[]> REPORTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile String[] user = new String[4];

    private SecurityLib() {
    }

    public static void report(int msgType, String bizSource, String eventType, String eventData) {
        REPORTS.add(new String[]{String.valueOf(msgType), bizSource, eventType, eventData});
    }

    public static void nativeUpdate(String userId, String userName, String sign, String token) {
        user = new String[]{userId, userName, sign, token};
    }

    public static void nativeUpdate2(String userId, String userName, String sign, String token) {
        nativeUpdate(userId, userName, sign, token);
    }

    /** The reports handed over so far: {msgType, bizSource, eventType, eventData}. */
    public static List<String[]> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    /** The user last given: {userId, userName, sign, token}. */
    public static String[] user() {
        return user.clone();
    }

    /** SHA-256 (hex) of the user id, token and nonce. */
    public static String sign(String token, String nonce) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((user[0] + "|" + token + "|" + nonce).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
