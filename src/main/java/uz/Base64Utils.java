/*
 * Decoding accepts wrapped or unwrapped input; encoding emits a single line with no breaks.
 */
package uz;

import android.util.Base64;

/** Base64 for the key and cipher text strings. */
final class Base64Utils {
    private Base64Utils() {
    }

    static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
