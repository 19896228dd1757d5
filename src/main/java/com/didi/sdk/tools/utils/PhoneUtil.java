/*
 * Turns a phone number into the hex SHA-256 digest of its UTF-8 bytes, so equal numbers give equal
 * keys of fixed length.
 */
package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Phone numbers as the track cache keeps them: never in plain text. */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** The same number always gives the same value (SHA-256, hex); null stays null. */
    public static String encrypt(String phone) {
        if (phone == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(phone.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x writes a negative byte as its unsigned value, so each byte gives two digits
                // and the result is 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked lookup failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
