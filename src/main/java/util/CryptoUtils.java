/*
 * Static helpers that take Object parameters and cast them to concrete types before calling the
 * Java Cipher API, Android Base64 or plain Object methods. A wrong type fails with
 * ClassCastException, and a null receiver fails with NullPointerException. getSecretKey delegates
 * to KeyProvider, and isEnabled always returns false.
 */
package util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static int state;

    public static String asString(Object value) {
        return value.toString();
    }

    public static SecretKeySpec getSecretKey() throws Exception {
        return KeyProvider.getKey();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static Class classOf(Object value) {
        return value.getClass();
    }

    public static void initCipher(Object cipher, int mode, Object key, Object params)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        ((Cipher) cipher).init(mode, (Key) key, (AlgorithmParameterSpec) params);
    }

    public static Cipher getCipher(Object transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        // transformation must be a String such as a cipher name with mode and padding.
        return Cipher.getInstance((String) transformation);
    }

    public static byte[] toBytes(Object value) {
        // Uses the platform default charset.
        return ((String) value).getBytes();
    }

    public static String encodeBase64(Object data, int flags) {
        return Base64.encodeToString((byte[]) data, flags);
    }

    public static byte[] doFinal(Object cipher, Object data)
            throws BadPaddingException, IllegalBlockSizeException {
        return ((Cipher) cipher).doFinal((byte[]) data);
    }

    public static boolean isEqual(Object expected, Object actual) {
        return expected.equals(actual);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Each output char is xored[offset + k] XOR xor, cut to 16 bits; for example 0x41 ^ 0x03 gives
     * 0x42, which is 'B'. If offset + length runs past the array end, it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorToString(short[] xored, int offset, int length, int xor) {
        char[] chars = new char[length];

        for (int k = 0; k < length; k++) {
            chars[k] = (char) ((char) (xored[offset + k] ^ xor));
        }

        return new String(chars);
    }
}
