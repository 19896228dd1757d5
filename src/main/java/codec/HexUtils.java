package codec;

import java.io.UnsupportedEncodingException;

public final class HexUtils {
    /**
     * Lowercase hex digits as ASCII codes, indexed by nibble value 0..15.
     */
    public static final byte[] HEX_CHARS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    /**
     * Two lowercase hex digits of b, left-padded with '0' to width i; widths of 2 or less add
     * nothing. Example: b = -1, i = 4 gives "00ff".
     */
    public static String toHex(byte b, int i) {
        byte[] bArr = new byte[2];
        byte[] bArr2 = HEX_CHARS;
        // Masking with 255 before the shift keeps a negative byte's sign bits out of the high
        // nibble.
        bArr[0] = bArr2[(b & 255) >>> 4];
        bArr[1] = bArr2[b & 15];
        try {
            String str = new String(bArr, "ASCII");
            StringBuilder sb = new StringBuilder();
            if (str.length() < i) {
                for (int length = i - str.length(); length > 0; length--) {
                    sb.append('0');
                }
            }
            sb.append(str);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ASCII, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
