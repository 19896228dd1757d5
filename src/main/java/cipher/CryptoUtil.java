/*
 * generateKey draws 16 random bytes, and encrypt and decrypt both pass through one helper running
 * AES/ECB/PKCS5Padding. Ciphertext and keys travel as Base64 without line breaks, and both
 * directions need the same key bytes.
 */
package cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of a request body with a fresh 128-bit key; texts and keys travel as Base64. */
public final class CryptoUtil {
    private static final String AES = "AES/ECB/PKCS5Padding";

    private CryptoUtil() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encrypt(String text, byte[] key) {
        // UTF-8 text is padded up to whole 16-byte blocks: 5 bytes become 16, which is 24 Base64
        // characters.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text, byte[] key) {
        return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encodeKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any cipher failure, such as a wrong key length or bad padding on decrypt, becomes an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
