/*
 * Computes MD5 digests of byte arrays and turns bytes into zero-padded hexadecimal text, in lower
 * or upper case.
 */
package h6;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Returns the 16-byte digest as 32 hex characters with no separator; a missing MD5 provider is
     * rethrown unchecked.
     */
    public static String md5(byte[] bytes, boolean isUpperCase) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] bytesDigest = digest.digest();
            result = toHex(bytesDigest, "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return result;
    }


    public static String toHex(byte[] bytes, String separator, boolean isUpperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF treats the byte as unsigned, so byte -1 gives "ff" rather than
            // "ffffffff".
            String itemResult = Integer.toHexString(b & 0xFF);
            if (isUpperCase) {
                itemResult = itemResult.toUpperCase();
            }
            // Pads single digits, so 0x0A becomes "0a" and every byte takes exactly two
            // characters.
            if (itemResult.length() == 1) {
                sb.append("0");
            }
            // The separator follows every byte, including the last, so ":" gives "ab:cd:".
            sb.append(itemResult).append(separator);
        }

        return sb.toString();
    }
}
