// Stand-in for the native map engine's unzip helper (com.didi.hawaii.utils, an outside engine): extracts a zip file
// into a folder; false when the file is no zip, is empty, or an entry would land outside the folder.
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    public static boolean unzip(String zipPath, String dirPath) {
        File dir = new File(dirPath);
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = dir.getCanonicalPath() + File.separator;
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                entries++;
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return entries > 0;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
