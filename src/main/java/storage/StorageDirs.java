/*
 * Resolves the config folder under the files dir of the running application instance and creates
 * it on first use; HHDriverApplication.getInstance() must already be set.
 */
package storage;

import java.io.File;

import com.peltelin.driver.app.HHDriverApplication;

/** The app's own storage folders. */
public final class StorageDirs {

    private StorageDirs() {
    }

    /** The folder of the app's config files (made when missing). */
    public static File getConfigDir() {
        File dir = new File(HHDriverApplication.getInstance().getFilesDir(), "config");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
