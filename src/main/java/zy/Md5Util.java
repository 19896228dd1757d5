/*
 * Hashes the file in streamed 8 KB chunks, so it never loads the whole file into memory, and then
 * formats the digest with the h6 helper.
 */
package zy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {
    private Md5Util() {
    }

    /** The file's MD5 in lower-case hex, or "" when it cannot be read. */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return h6.Md5Util.toHex(md.digest(), "", false);
        } catch (Exception e) {
            // Catching Exception also covers an MD5 algorithm that is not available, and
            // try-with-resources closes the stream before this return.
            return "";
        }
    }
}
