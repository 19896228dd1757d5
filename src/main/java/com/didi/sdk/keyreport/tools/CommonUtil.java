/*
 * Static helpers used around picking and sending report pictures: creating timestamped JPEG files
 * in private, cache or shared folders, and resolving a uri to a MIME type, display name, path or
 * copied file. They also shrink a picture to size and byte limits and turn a file into a
 * FileProvider uri. Failures are mostly reported by returning null rather than throwing; only
 * compressImage throws IOException. The class also holds the app-wide status bar night flag and
 * small checks for permissions, finished activities and string normalization.
 */
package com.didi.sdk.keyreport.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File, picture and permission helpers of the report module. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The MIME type of a content or file uri, or null when unknown. */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        // Other schemes are judged by extension only. The extension is lowercased first, so
        // IMG_1.JPG is looked up as jpg.
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean deleteFile(String path) {
        // False for a null path, a missing file or a failed delete; the three cases are not told
        // apart.
        return path != null && new File(path).delete();
    }

    private static File newImageFile(File dir) {
        if (dir != null && !dir.exists()) dir.mkdirs();
        // The name carries the local time to the millisecond, and Locale.US keeps its digits
        // ASCII. The file itself is not created here, so two calls in the same millisecond into
        // one folder return the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /** A new, not yet written picture file in the app's private pictures folder. */
    public static File createImageFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir("Pictures");
        return newImageFile(dir != null ? dir : new File(context.getFilesDir(), "Pictures"));
    }

    /** A new picture file in the cache folder that the host app's file provider shares. */
    public static File createSharedImageFile(Context context) {
        return newImageFile(new File(context.getCacheDir(), "shared_images"));
    }

    /** The display name of a content uri, or null. */
    public static String getFileName(Uri uri, ContentResolver resolver) {
        // A null cursor is allowed by try-with-resources and is simply not closed. Query errors
        // thrown as runtime exceptions also end in null.
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** The file path behind a file or media uri, or null when it has none. */
    public static String getPathFromUri(Uri uri, ContentResolver resolver) {
        // File uris give their path directly. All others ask the resolver for the DATA column and
        // yield null when no row comes back or the query throws.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** Writes the bitmap as JPEG (quality 80) into the cache folder; returns its path or null. */
    public static String saveCompressedBitmap(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null || fileName == null) return null;
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.exists()) dir.mkdirs();
        // A file of the same name in that folder is overwritten, so callers need distinct names to
        // keep earlier results.
        File out = new File(dir, fileName);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the picture at {@code path} into {@code out} as JPEG, scaled down by powers of two to
     * fit maxWidth x maxHeight, and at the highest quality (90 down to 10) that keeps it within
     * maxBytes; 0 leaves that limit out.
     */
    public static void compressImage(String path, long maxBytes, int maxWidth, int maxHeight, File out) throws IOException {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The first decode reads only the size, without allocating pixels; a file that is not a
        // picture leaves the size at zero or below.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        // Doubles the sample until both sides fit, and a limit of 0 skips that side. Example:
        // 4000x3000 with limits 1280x1280 tries 1 (4000 too wide), then 2 (2000 too wide), then 4
        // (1000x750), so sample is 4.
        while ((maxWidth > 0 && options.outWidth / sample > maxWidth)
                || (maxHeight > 0 && options.outHeight / sample > maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can not decode " + path);
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps 90, 80, and so on down to 10, and stops there even if the JPEG is still
        // over maxBytes, so the output can exceed the limit. Example: 300 KB at 90 and 180 KB at
        // 80, with maxBytes 200000, stops at 80.
        while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The bitmap is recycled once the bytes are in memory. The file is written only after
        // compression, so a failed decode leaves out untouched.
        bitmap.recycle();
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
    }

    /** A content uri of the file through the app's FileProvider of that authority. */
    public static Uri getUriFromFile(Context context, String authority, File file) {
        // The file must lie under a path that provider declares, or getUriForFile throws
        // IllegalArgumentException.
        return androidx.core.content.FileProvider.getUriForFile(context, authority, file);
    }

    /** Copies what the uri holds into the file; returns the file's path, or null when it fails. */
    public static String copyUriToFile(Context context, Uri uri, File file) {
        if (uri == null || file == null) return null;
        // The output file is opened together with the input, so it is already created or emptied
        // even when the input stream is null and null is returned.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream os = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Whether the status bar of report screens is drawn for night mode. */
    public static volatile boolean statusBarNightMode;

    public static boolean isActivityDestroyed(android.app.Activity activity) {
        // A null activity counts as destroyed, as does one that is finishing but not yet
        // destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setStatusBarNightMode(boolean nightMode) {
        statusBarNightMode = nightMode;
    }

    /** Trimmed and lower case, "" for null. */
    public static String normalize(String s) {
        // Locale.ROOT keeps lowercasing independent of the device language. Example: "  Jam "
        // becomes "jam".
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }
}
