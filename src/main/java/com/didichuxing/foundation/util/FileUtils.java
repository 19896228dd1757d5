/*
 * Deletes a file tree recursively, depth first, with no dependencies beyond java.io.File.
 */
package com.didichuxing.foundation.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        // A missing file counts as success, so deleting the same path twice returns true both
        // times.
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child's result is ignored; a child that stays behind leaves the directory
                // non-empty, so the delete below returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
