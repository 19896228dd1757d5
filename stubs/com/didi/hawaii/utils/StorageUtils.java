// Stand-in for the navigation engine's storage helper (com.didi.hawaii.utils, an outside engine): the storage root
// its data directory goes under.
package com.didi.hawaii.utils;

import android.os.Environment;

public class StorageUtils {
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
