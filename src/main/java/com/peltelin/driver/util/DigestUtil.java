/*
 * Delegates to Md5Utils.stringMd5, giving the same result as EncodeUtil.encode for the same text.
 */
package com.peltelin.driver.util;

import app.util.Md5Utils;

/** The MD5 (hex) of a text. */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String text) {
        return Md5Utils.stringMd5(text);
    }
}
