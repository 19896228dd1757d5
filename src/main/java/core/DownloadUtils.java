/*
 * Two helpers around downloads: a connectivity check and a readable byte count for logs.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * Gives false when there is no connectivity service, no active network, or an active network
     * that is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Byte count for the log, e.g. 1536 -> "1.50KB". */
    public static String formatSize(long size) {
        // Zero and negative sizes fall in this branch, so 0 gives 0B.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Locale.US keeps the decimal point a dot on every device; 1048575 bytes round up to
            // 1024.00KB here.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
