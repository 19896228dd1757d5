/*
 * Makes the same call as DigestUtil.digest, so both give identical output for the same input.
 */
package com.peltelin.driver.util;

import app.util.Md5Utils;

/** Turns device facts into an id: the MD5 (hex) of the text. */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    public static String encode(String text) {
        return Md5Utils.stringMd5(text);
    }
}
