/*
 * Deletes by string path: a null path returns false without touching the disk, and any other path
 * goes to FileUtils.
 */
package com.didichuxing.foundation.util;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the file or directory at path (see FileUtils.deleteFile). */
    public static boolean deleteFile(String path) {
        return path != null && FileUtils.deleteFile(new File(path));
    }
}
