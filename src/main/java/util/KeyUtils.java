/*
 * Hashes a plain preference key, so writers and readers of the same entry agree on its stored
 * name.
 */
package util;

import e50.CipherUtils;

/** Stored-preference keys in the tracker's form: the md5 of the plain key. */
public final class KeyUtils {
    private KeyUtils() {
    }

    public static String encodeKey(String key) {
        return CipherUtils.md5Hex(key);
    }
}
