/*
 * Runs the whole job on a new thread named voice-pkg. The body is saved as pkg.zip in dir, and
 * then each entry is written under destDir. The callback first hears onDownloadFailed or
 * onDownloadSuccess. Only after a success does it hear onDecompressSuccess or onDecompressFailed,
 * and all of these calls come on that thread.
 */
package i3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Downloads a zip package into a folder on its own thread and unpacks it into another, telling each step. */
public class PkgDownloader {

    public interface Callback {
        void onDecompressSuccess(String destPath);

        void onDecompressFailed(Exception e);

        void onDownloadFailed();

        void onDownloadSuccess();
    }

    public void downloadAndUnzip(String url, String dir, String destDir, Callback callback) {
        new Thread(() -> {
            File zip = new File(dir, "pkg.zip");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                zip.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                    copy(in, out);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // The HTTP status is not checked directly, but getInputStream throws on error
                // codes, so those cases end here too.
                callback.onDownloadFailed();
                return;
            }
            callback.onDownloadSuccess();
            try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File target = new File(destDir, entry.getName());
                    String base = new File(destDir).getCanonicalPath();
                    String path = target.getCanonicalPath();
                    // Canonical paths resolve .. segments, so an entry named ../x lands outside
                    // destDir and aborts the unpack. The appended separator keeps a sibling folder
                    // such as dest2 beside dest from passing.
                    if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                        throw new IOException("Entry outside destination: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // Reads from the zip stream stop at the end of the current entry, so copy
                        // writes only this entry's bytes.
                        copy(in, out);
                    }
                }
                // The zip is deleted only once every entry is written; after an unpack failure,
                // the zip and any files already written remain.
                zip.delete();
                callback.onDecompressSuccess(destDir);
            } catch (IOException e) {
                callback.onDecompressFailed(e);
            }
        }, "voice-pkg").start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
