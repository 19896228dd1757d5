/*
 * Returns the absolute path of a named subfolder of the app's internal files and tries to create
 * it. The path is returned whether or not the folder could be made.
 */
package e;

import android.content.Context;

import java.io.File;

/** Folders of the app's files dir by name; made when missing. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
