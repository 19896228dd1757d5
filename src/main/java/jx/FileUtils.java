/*
 * Android file helpers that pick a cache folder for downloads, split names at the last dot and
 * hash file contents. md5File accepts only regular files and delegates to md5Hex, which
 * hex-encodes the digest md5Bytes streams from disk.
 */
package jx;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static final File getDownloadDir(Context context) {
        // Uses the external cache when storage is mounted, otherwise the internal cache; the
        // folder is not created here.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? new File(
                context.getExternalCacheDir(), DOWNLOAD_FOLDER) : new File(context.getCacheDir(),
                DOWNLOAD_FOLDER);
    }


    public static final String DOWNLOAD_FOLDER = "download";

    /**
     * 获取文件的MD5
     * 
     * @throws NoSuchAlgorithmException
     * @throws Exception
     */
    public static String md5File(File file) throws NoSuchAlgorithmException, Exception {
        if (!file.isFile()) {
            // Directories and nonexistent paths yield null instead of a hash.
            return null;
        }
        String value = md5Hex(file.getAbsolutePath());
        return value;
    }

    /**
     * 获得去掉扩展名的文件名
     */
    public static final String stripExtension(String filename) {
        // A name with no dot makes lastIndexOf return -1, so substring throws.
        return filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * 获取文件的MD5
     * 
     * @throws Exception
     */
    public static byte[] md5Bytes(String filepath) throws Exception {
        InputStream fis;
        fis = new FileInputStream(filepath);
        byte[] buffer = new byte[1024];
        int numRead;
        MessageDigest md5;
        md5 = MessageDigest.getInstance("MD5");
        do {
            numRead = fis.read(buffer);
            // Only the first numRead bytes of the buffer are fresh; -1 ends the loop.
            if (numRead > 0) {
                md5.update(buffer, 0, numRead);
            }
        } while (numRead != -1);
        fis.close();
        return md5.digest();
    }

    /**
     * 文件的MD5换成16进制字符串
     * 
     * @throws Exception
     */
    public static String md5Hex(String filepath) throws Exception {
        byte[] b = md5Bytes(filepath);
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: byte
            // 0x0a gives 266, "10a", then "0a".
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    /**
     * 获得文件扩展名
     */
    public static final String getFileExtension(String filename) {
        // With no dot, -1 plus one is 0, so the whole name returns.
        return filename.substring(filename.lastIndexOf(".") + 1);
    }
}
