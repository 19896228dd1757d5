/*
 * Static encryptor whose key and IV sit in volatile fields shared by all callers; setKeys must run
 * first, and each later call replaces the pair for everyone.
 */
package ic0;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import e50.CipherUtils;
import e50.DeviceUtils2;

/**
 * Encrypts a report body for sending: AES/CFB with the key and IV of the tracker's app secret and
 * key (md5 of each, set by {@link #setKeys}), in Base64 after the prefix "enc:".
 * e50.CipherUtils.decryptAes reverses it. Without keys the body stays as it is.
 */
public final class JsonCodec {
    static final String PREFIX = "enc:";
    private static volatile String keyHex;
    private static volatile String ivHex;

    private JsonCodec() {
    }

    public static void setKeys(String appSecret, String appKey) {
        // md5 gives 16 bytes each: a 128-bit AES key and the 16-byte IV that the block size
        // requires.
        keyHex = CipherUtils.md5Hex(appSecret);
        ivHex = CipherUtils.md5Hex(appKey);
    }

    public static String encrypt(String json) {
        if (json == null || keyHex == null || ivHex == null) {
            return json;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DeviceUtils2.hexToBytes(keyHex), "AES"),
                    new IvParameterSpec(DeviceUtils2.hexToBytes(ivHex)));
            // CFB without padding keeps the length, so 100 UTF-8 bytes give 100 cipher bytes
            // before Base64.
            byte[] out = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return PREFIX + Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // On failure the plain body comes back, which JsonCheck reports as not encrypted
            // because it lacks the prefix.
            return json;
        }
    }
}
