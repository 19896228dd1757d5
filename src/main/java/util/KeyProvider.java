/*
 * Lazily creates one random 128-bit AES key per process and hands the same key to every caller.
 */
package util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/** The AES key of this process: made on first use and kept in memory only. */
final class KeyProvider {
    private static SecretKeySpec key;

    private KeyProvider() {
    }

    /**
     * synchronized, so concurrent first calls still create a single key; text encrypted with it
     * cannot be decrypted after the process restarts.
     */
    static synchronized SecretKeySpec getKey() throws NoSuchAlgorithmException {
        if (key == null) {
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            gen.init(128);
            key = new SecretKeySpec(gen.generateKey().getEncoded(), "AES");
        }
        return key;
    }
}
