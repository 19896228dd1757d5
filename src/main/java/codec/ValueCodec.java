/*
 * encode and decode are inverses over UTF-8 and unwrapped Base64, so decode(encode(s)) gives s
 * back.
 */
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stored-preference values in the tracker's form: Base64 of the UTF-8 text; null stays null. */
public final class ValueCodec {
    private ValueCodec() {
    }

    public static String encode(String value) {
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
