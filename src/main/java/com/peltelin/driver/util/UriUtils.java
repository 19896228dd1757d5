/*
 * Opens streams for a uri through the content resolver of AppContextHolder's context. A read that
 * cannot open gives null, and a write that cannot open returns without a sign, so a null stream is
 * the only failure a caller sees.
 */
package com.peltelin.driver.util;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads and writes content by uri through the application's content resolver. */
final class UriUtils {
    private UriUtils() {
    }

    /** The stream of the uri, or null when it cannot be opened. */
    static InputStream openInputStream(Uri uri) {
        try {
            return AppContextHolder.INSTANCE.getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            return null;
        }
    }

    /** The file path of a file:// uri (or of a bare path), else null. */
    static String getFilePath(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) ? uri.getPath() : null;
    }

    static void writeBytes(Uri uri, byte[] bytes) {
        if (uri == null || bytes == null) return;
        // try-with-resources closes the stream even when write throws. A null stream from the
        // resolver means nothing is written.
        try (OutputStream out = AppContextHolder.INSTANCE.getContext().getContentResolver().openOutputStream(uri)) {
            if (out != null) out.write(bytes);
        } catch (IOException | SecurityException ignored) {
        }
    }
}
