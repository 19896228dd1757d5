/*
 * Helpers for an upgrade flow that store, check and install APK files and read or write plain
 * files. getUpgradeDir creates an "upgrade" folder inside the app's private files directory on
 * demand, and getOrCreateFile places files there. checkMd5 compares the hex digest from
 * calculateMd5 with an expected value, ignoring case. installApk hands a file to the system
 * installer through a FileProvider URI. getApkHash fingerprints the installed package by
 * hex-encoding blocks sampled by readRandomBytes instead of hashing the whole file. Most failures
 * are logged or printed and turned into null, false or an empty string rather than thrown.
 */
package n50;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    public static final String NEW_APK_NAME = "upgrade.apk";
    public static final String FILE_DIR = "upgrade";
    public static final String TAG = "UpgradeSDK_FileUtils";

    /**
     * Returns false when md5 is empty, file is null, or no digest could be computed. A read error
     * makes calculateMd5 return "", which can never equal the non-empty md5, so that case also
     * yields false.
     */
    public static boolean checkMd5(String md5, File file) {
        if (!TextUtils.isEmpty(md5) && file != null) {
            String calculateMd5 = calculateMd5(file);
            if (calculateMd5 == null) {
                Logger2.error(TAG, "calculatedDigest null");
                return false;
            }
            Logger2.info(TAG, "Calculated digest: " + calculateMd5);
            Logger2.info(TAG, "Provided digest: " + md5);
            return calculateMd5.equalsIgnoreCase(md5);
        }
        Logger2.error(TAG, "MD5Utils string empty or updateFile null");
        return false;
    }

    public static File getUpgradeDir(Context context) {
        File file = new File(context.getFilesDir(), "upgrade");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Feeds the file to MD5 in 8 KB chunks. Returns null if MD5 is unavailable or the file cannot
     * be opened, "" if a read throws, and otherwise 32 lowercase hex digits.
     */
    public static String calculateMd5(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException unused) {
            Logger2.error(TAG, "Exception while getting digest");
            return null;
        }
        try {
            InputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                try {
                    int read = fileInputStream.read(buffer);
                    if (read > 0) {
                        messageDigest.update(buffer, 0, read);
                    } else {
                        // BigInteger drops leading zeros, so a digest whose first byte is 0x0a
                        // prints as 31 digits starting "a". "%32s" left-pads it with a space, and
                        // the replace at the return turns that space into "0".
                        String hex = String.format("%32s", new BigInteger(1, messageDigest.digest()).toString(16));
                        try {
                            fileInputStream.close();
                        } catch (IOException unused) {
                            Logger2.error(TAG, "Exception on closing MD5Utils input stream");
                        }
                        return hex.replace(' ', '0');
                    }
                } catch (Exception unused) {
                    try {
                        fileInputStream.close();
                        return "";
                    } catch (IOException closeError) {
                        Logger2.error(TAG, "Exception on closing MD5Utils input stream");
                        return "";
                    }
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (IOException unused) {
                        Logger2.error(TAG, "Exception on closing MD5Utils input stream");
                    }
                    throw th;
                }
            }
        } catch (FileNotFoundException unused) {
            Logger2.error(TAG, "Exception while getting FileInputStream");
            return null;
        }
    }

    /**
     * Returns null for a null context, an empty name, or a failed create. A file that already
     * exists is returned as is, with its contents kept.
     */
    public static File getOrCreateFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(getUpgradeDir(context), fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the APK with a VIEW intent and the package-archive MIME type. NEW_TASK lets a
     * non-Activity context start it, and the read grant lets the installer open the content URI.
     */
    public static void installApk(Context context, String filePath) {
        Uri uri = null;
        if (context == null || TextUtils.isEmpty(filePath)) {
            Logger2.info(TAG, " file path is invalid.");
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        // setFlags replaces any earlier flags, so it must come before the addFlags calls that
        // follow.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // The authority must match a FileProvider declared as the package name plus
            // ".mas.upgrade.fileProvider". If getUriForFile throws, for example because the file
            // lies outside the provider's configured paths, uri stays null and the method returns
            // without launching anything.
            uri = FileProvider.getUriForFile(context, DeviceInfoUtils.getPackageName() + ".mas.upgrade.fileProvider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return;
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
            Logger2.info(TAG, "start to install.");
        } catch (Exception e) {
            Logger2.info(TAG, "start installed aty failed. e : " + e.getMessage());
        }
    }

    /**
     * Returns false when file is null, missing, or could not be deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    /**
     * Copies the stream to the file in 1 KB chunks, then closes the caller's inputStream on
     * success. With append false, any earlier content is replaced.
     */
    public static void writeStream(String fileName, InputStream inputStream, boolean append) {
        if (!TextUtils.isEmpty(fileName) && inputStream != null) {
            try {
                OutputStream fileOutputStream = new FileOutputStream(fileName, append);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty or null content writes nothing, so with append false an existing file is left
     * untruncated. getBytes uses the platform default charset.
     */
    public static void writeString(String fileName, String content, boolean append) {
        if (!TextUtils.isEmpty(content)) {
            writeStream(fileName, new ByteArrayInputStream(content.getBytes()), append);
        }
    }

    /**
     * Returns the path of the installed package's APK, or null for an empty name or an unknown
     * package.
     */
    public static String getApkPath(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Samples three 50 KB blocks from the file (start, middle, end) and concatenates them
    public static byte[] readRandomBytes(String fileName) {
        Logger2.error(TAG, "readRandomByte");
        byte[] head = new byte[51200];
        byte[] middle = new byte[51200];
        byte[] tail = new byte[51200];
        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            // available() is taken as the file size to place the samples. For a 200,000-byte file,
            // head reads from 0, middle from 100,000 and tail from 148,800.
            int available = fileInputStream.available();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            fileInputStream.getChannel().position(0);
            // The return values of these reads are not checked, so a short read leaves the rest of
            // its block zeroed.
            fileInputStream.read(head, 0, 50 * 1024);
            fileInputStream.getChannel().position((long) (available / 2));
            fileInputStream.read(middle, 0, 50 * 1024);
            // Math.max keeps the tail offset at or above 0 for files under 50 KB. A 30,000-byte
            // file gives tail from 0 and middle from 15,000, and the bytes never read stay zero.
            fileInputStream.getChannel().position((long) Math.max(0, available - 51200));
            fileInputStream.read(tail, 0, 50 * 1024);
            bufferedInputStream.close();
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The result holds head at offset 0, middle at 51,200 and tail at 102,400, for 153,600
        // bytes in total.
        byte[] result = new byte[153600];
        for (int i = 0; i < 51200; i++) {
            result[i] = head[i];
        }
        for (int i = 0; i < 51200; i++) {
            result[i + 51200] = middle[i];
        }
        for (int i = 0; i < 51200; i++) {
            result[i + 102400] = tail[i];
        }
        return result;
    }

    /**
     * Looks up this app's own APK through DeviceInfoUtils.getPackageName(). The result is hex of
     * the sampled bytes, not a digest. It is "" when the path is empty or any exception occurs.
     */
    public static String getApkHash(Context context) {
        String hash = "";
        try {
            String path = context.getPackageManager().getApplicationInfo(DeviceInfoUtils.getPackageName(), 0).sourceDir;
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            hash = common.HexUtil.bytesToHex(readRandomBytes(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Buffers the whole file and decodes it as UTF-8 only at the end, so a multibyte character
     * split across 1 KB chunks is still decoded correctly. Returns null for an empty name or any
     * failure.
     */
    public static String readFileToString(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        try {
            InputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    fileInputStream.close();
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
