// Stand-in for the native map engine's file helpers (com.didi.hawaii.utils, an outside engine): deletes a file or
// folder tree, and copies a folder's files into another folder.
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Copies everything under {@code from} into {@code to}; {@code root} is the top of the copy. */
    public static void copyDirectory(String from, String to, String root) throws IOException {
        File[] children = new File(from).listFiles();
        if (children == null) {
            return;
        }
        new File(to).mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child.getPath(), target.getPath(), root);
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    ZipUtil.copy(in, out);
                }
            }
        }
    }
}
