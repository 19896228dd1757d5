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
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    private static File newImageFile(File dir) {
        if (dir != null && !dir.exists()) dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /** A new, not yet written picture file in the app's private pictures folder. */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        return newImageFile(dir != null ? dir : new File(context.getFilesDir(), "Pictures"));
    }

    /** A new picture file in the cache folder that the host app's file provider shares. */
    public static File createSharedImageFile(Context context) {
        return newImageFile(new File(context.getCacheDir(), "shared_images"));
    }

    /** The display name of a content uri, or null. */
    public static String getFileName(Uri uri, ContentResolver resolver) {
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** The file path behind a file or media uri, or null when it has none. */
    public static String getPathFromUri(Uri uri, ContentResolver resolver) {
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
        File out = new File(dir, fileName);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
