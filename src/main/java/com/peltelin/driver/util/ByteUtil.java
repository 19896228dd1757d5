/*
 * Decodes bytes as UTF-8; malformed sequences become replacement characters instead of throwing.
 */
package com.peltelin.driver.util;

import java.nio.charset.StandardCharsets;

/** Bytes as text. */
public final class ByteUtil {

    private ByteUtil() {
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
