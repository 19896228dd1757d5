/*
 * Singleton file store rooted at a "download" folder under the external app files, or under the
 * internal files folder when external storage is unavailable. Until init runs, dir is null:
 * getFile and getCompletedFile return null, createDownloadFile throws, and hasEnoughSpace returns
 * false. A download is written to key + ".tmp", and rename moves it to the bare key name.
 */
package download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The default file store: a "download" folder in the app's files, the finished file named by its
 * key and the one being written by the key plus ".tmp".
 */
public class FileStoreFactory implements DownloadFileManager {

    public static final String DIR_NAME = "download";
    public static final String TEMP_SUFFIX = ".tmp";
    private static final FileStoreFactory INSTANCE = new FileStoreFactory();
    /**
     * volatile so a folder set by init on one thread is seen by download threads.
     */
    public volatile File dir;

    public static FileStoreFactory getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal folder is used as a fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        dir = new File(root, DIR_NAME);
        dir.mkdirs();
    }

    @Override
    public boolean isInitialized() {
        return dir != null;
    }

    @Override
    public File getFile(String key) {
        File file = getCompletedFile(key);
        return file != null && file.exists() ? file : null;
    }

    @Override
    public File getCompletedFile(String key) {
        return dir == null ? null : new File(dir, key);
    }

    @Override
    public File createDownloadFile(String key) throws IOException {
        if (dir == null) {
            throw new IOException("file store not initialized");
        }
        File file = new File(dir, key + TEMP_SUFFIX);
        // Recreates the folder in case it was removed after init.
        dir.mkdirs();
        // An existing temp file is reused without truncation, so segments resumed from saved
        // records keep the bytes already written.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not create " + file);
        }
        return file;
    }

    @Override
    public File rename(String key) throws IOException {
        File from = new File(dir, key + TEMP_SUFFIX);
        File to = new File(dir, key);
        // File.renameTo signals failure only by returning false; that result is turned into an
        // IOException here.
        if (!from.renameTo(to)) {
            throw new IOException("rename " + from + " failed");
        }
        return to;
    }

    @Override
    public boolean hasEnoughSpace(long length) {
        // The comparison is strict, so exactly length free bytes counts as not enough.
        return dir != null && dir.getUsableSpace() > length;
    }
}
