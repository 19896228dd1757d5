/*
 * Builds paths inside the app's private files folder. getSubDir only joins the path to that folder
 * and touches nothing on disk, so the caller must create the folder before writing into it.
 */
package vz;

import android.content.Context;

import java.io.File;

/** The app's private storage. */
public final class AppStorage {
    private AppStorage() {
    }

    /** The folder at path under the app's files folder (not created here). */
    public static File getSubDir(Context context, String path) {
        return new File(context.getFilesDir(), path);
    }
}
