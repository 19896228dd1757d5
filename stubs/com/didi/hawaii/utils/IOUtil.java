// Stand-in for the native map engine's file writer (com.didi.hawaii.utils, an outside engine): writes bytes to a file
// and answers how many were written.
package com.didi.hawaii.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtil {
    public static int writeBytes(byte[] bytes, String path, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(bytes);
        }
        return bytes.length;
    }
}
