/*
 * Decrypts the trimmed response with the given key. A null key or response is returned as is, and
 * a RuntimeException during decryption gives null.
 */
package response;

import cipher.CryptoUtil;

/** An answer to an encrypted request comes back encrypted with the request's key; without a key it is plain. */
public final class ResponseDecryptor {
    private ResponseDecryptor() {
    }

    public static String decrypt(String response, byte[] key) {
        if (key == null || response == null) {
            return response;
        }
        try {
            return CryptoUtil.decrypt(response.trim(), key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
