/*
 * Hashes data to lowercase hex MD5 and decrypts AES-CFB data with a key and IV given as hex
 * strings. The string overloads feed the byte-array hash, while decryption passes key and IV
 * through DeviceUtils2.hexToBytes before initializing the cipher; checked crypto failures are
 * logged through SecurityLogger and yield null.
 */
package e50;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    public static final String TAG = "CipherUtils";

    public static String md5Hex(String content) {
        // Null or empty text returns null instead of a digest.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        return md5Hex(content.getBytes(Charset.forName("utf-8")));
    }

    public static String md5Hex(String content, String charset) throws UnsupportedEncodingException {
        // Throws if the named charset is unsupported; a null content throws, and empty text is
        // hashed rather than rejected.
        return md5Hex(content.getBytes(charset));
    }

    public static String md5Hex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            // Each digest byte becomes two hex digits, high nibble first, so the 16-byte MD5 gives
            // 32 characters; for example, byte 0xA3 yields high 10 and low 3, appended as "a3".
            for (byte element : md.digest()) {
                int high = (element & 0xF0) >> 4;
                int low = element & 0x0F;
                buffer.append(Character.forDigit(high, 16));
                buffer.append(Character.forDigit(low, 16));
            }
        } catch (Exception ignore) {
        }
        // If getting MD5 or updating fails, including for null bytes, the exception is swallowed
        // while the builder is still empty, so an empty string comes back.
        return buffer.toString();
    }

    public static byte[] decryptAes(byte[] input, String key, String iv) {
        // Null input or an empty key or IV returns null before any cipher work.
        if (input == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            // CFB without padding accepts input of any length and returns output of the same
            // length.
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKey secretKey = new SecretKeySpec(DeviceUtils2.hexToBytes(key), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(DeviceUtils2.hexToBytes(iv));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            SecurityLogger.logError(TAG, "[decrypt] no aes algorithm", e);
        } catch (NoSuchPaddingException e) {
            SecurityLogger.logError(TAG, "[decrypt] no such padding", e);
        } catch (InvalidKeyException e) {
            SecurityLogger.logError(TAG, "[decrypt] invalid key present", e);
        } catch (InvalidAlgorithmParameterException e) {
            SecurityLogger.logError(TAG, "[decrypt] invalid algorithm parameter", e);
        } catch (IllegalBlockSizeException e) {
            SecurityLogger.logError(TAG, "[decrypt] invalid block size", e);
        } catch (BadPaddingException e) {
            SecurityLogger.logError(TAG, "[decrypt] padding is not supported", e);
        }
        return null;
    }
}
