// Stand-in for the navigation engine's path helper (com.didi.hawaii.utils, an outside engine): whether a data
// directory can be used (it is a directory the app may write to).
package com.didi.hawaii.utils;

import java.io.File;

public class PathUtils {
    public static boolean check(String path) {
        File dir = new File(path);
        return dir.isDirectory() && dir.canWrite();
    }
}
