/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes each of the 16 digest bytes as two
 * lower-case hex digits, so every result is 32 characters long.
 */
package x4;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of a text, as lower-case hex: the trace span ids. */
public final class Hasher {
    private Hasher() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x formats a negative byte as unsigned, so -1 becomes "ff", not a longer
                // negative number.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
