/*
 * getDataDir creates the jalnovel folder under the app's files dir, along with any missing
 * parents, and returns its absolute path.
 */
package storage;

import android.content.Context;

import java.io.File;

/** The one-SDK's folders in the app's storage. */
public final class PathHelper {
    private PathHelper() {
    }

    public static String getDataDir(Context context) {
        File dir = new File(context.getFilesDir(), "jalnovel");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
