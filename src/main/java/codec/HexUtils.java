package codec;

import java.io.UnsupportedEncodingException;

public final class HexUtils {
    /**
     * Lowercase hex digits as ASCII codes, indexed by nibble value 0..15.
     */
    public static final byte[] HEX_CHARS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    /**
     * Two lowercase hex digits of b, left-padded with '0' to width; widths of 2 or less add
     * nothing. Example: b = -1, width = 4 gives "00ff".
     */
    public static String toHex(byte b, int width) {
        byte[] digits = new byte[2];
        byte[] hexChars = HEX_CHARS;
        // Masking with 255 before the shift keeps a negative byte's sign bits out of the high
        // nibble.
        digits[0] = hexChars[(b & 255) >>> 4];
        digits[1] = hexChars[b & 15];
        try {
            String hex = new String(digits, "ASCII");
            StringBuilder sb = new StringBuilder();
            if (hex.length() < width) {
                for (int length = width - hex.length(); length > 0; length--) {
                    sb.append('0');
                }
            }
            sb.append(hex);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ASCII, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
