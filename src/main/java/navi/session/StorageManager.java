/*
 * Resolves the data folder once, in init. getRootPath returns null until init has run.
 */
package navi.session;

import android.content.Context;

import java.io.File;

/** The navigation's data folder: the given root, or the app's files folder when none is given. */
public class StorageManager {
    private String rootPath;

    public void init(String root, Context context) {
        // With a null root, context must be non-null. The folder is only named here, not created.
        rootPath = root != null ? root : new File(context.getFilesDir(), "navi").getAbsolutePath();
    }

    public String getRootPath() {
        return rootPath;
    }
}
