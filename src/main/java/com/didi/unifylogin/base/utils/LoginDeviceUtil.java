/*
 * Exposes a device id from CalsaTia and a build hash. The build hash is the uppercase MD5 hex of
 * the decimal lastModified time of /system/build.prop, computed once and cached in a volatile
 * field. md5Hex turns each digest byte into two hex characters via toHexChar.
 */
package com.didi.unifylogin.base.utils;

import androidx.annotation.Nullable;

import app.calsatia.CalsaTia;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginDeviceUtil {

    public static volatile String buildHash;

    public static String getDeviceId() {
        return CalsaTia.getDeviceId();
    }

    public static final String getBuildHash() {
        // An empty result is cached as well, so a failure is not retried; concurrent first calls
        // may each compute the same value.
        if (buildHash != null) {
            return buildHash;
        }
        try {
            char[] hexChars;
            // File.lastModified returns 0 when the file is absent or unreadable, so the hash is
            // then taken of the string "0".
            if ((hexChars = md5Hex(Long.valueOf(new File("/system/build.prop").lastModified()).toString())) == null) {
                buildHash = "";
            } else {
                buildHash = new String(hexChars);
            }
        } catch (Exception e) {
            buildHash = "";
        }
        return buildHash;
    }

    public static final char toHexChar(int value) {
        // Values 0-9 add 48 to give '0'-'9', and 10-15 add 55 to give 'A'-'F', e.g. 11 becomes
        // 'B'.
        return (char) ((value < 10) ? (value + 48) : (value + 55));
    }

    @Nullable
    public static final char[] md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            // Two characters per byte: 32 for a 16-byte MD5 digest.
            char[] hexChars = new char[digest.length << 1];
            int i = 0;
            for (int j = 0; ; j += 2) {
                if (i >= digest.length) {
                    return hexChars;
                }
                // Masking turns a signed byte into 0-255, e.g. -85 becomes 171 (0xAB), written as
                // 'A','B'.
                int value = 0xFF & digest[i];
                i = (byte) (i + 1);
                // Below 16 the high nibble is 0, so '0' is written before the single digit, e.g.
                // 10 gives '0','A'.
                if (value < 16) {
                    hexChars[j] = '0';
                    hexChars[j + 1] = toHexChar(value);
                    continue;
                }
                hexChars[j] = toHexChar(value >> 4);
                hexChars[j + 1] = toHexChar(value & 0xF);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is not available.
        return null;
    }
}
