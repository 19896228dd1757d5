/*
 * Converts between bytes and hex text, two characters per byte with the high nibble first; null
 * input gives empty output in both directions.
 */
package common;

/** Bytes to upper-case hex text and back. */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xF drops the sign bits the shift copies in for negative bytes, so byte -1
            // becomes FF and 0x0A becomes 0A.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** Two hex digits per byte; an odd last digit is ignored. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt with radix 16 accepts upper- and lower-case digits, and a value such as 255
            // is cast to byte -1; any non-hex pair throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
