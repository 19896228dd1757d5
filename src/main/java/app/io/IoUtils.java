/*
 * Byte and text stream helpers built on two buffer-copy loops: copy for bytes and copyChars for
 * characters. readBytes and readString run those loops into in-memory sinks, and readFileBytes and
 * readFileText open a file, delegate to them and close what they opened. The write helpers send an
 * input stream or a byte array to a file and report I/O failure as false instead of throwing.
 * cleanDirectory is independent of the others: it prunes old files in one directory and renames
 * large ones.
 */
package app.io;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class IoUtils {
    /**
     * Drains the stream fully through copy. The caller keeps ownership of in and must close it, as
     * readFileBytes does.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
            return out.toByteArray();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * A null argument makes close throw a NullPointerException inside the try, and the Throwable
     * catch swallows it, so null is a no-op here too.
     */
    public static void closeSilently(Closeable c) {
        try {
            c.close();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns the byte count moved, e.g. 20000 for a 20000-byte input read in chunks of at most
     * 8192. If BufferPool.acquire yields null, nothing is read and 0 is returned. Neither stream
     * is closed.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = BufferPool.acquire(8192);
        long total = 0;
        if (buf == null) {
            return 0;
        }
        try {
            while (true) {
                int n = in.read(buf);
                if (n == -1) {
                    return total;
                }
                total += (long) n;
                out.write(buf, 0, n);
            }
        } finally {
            // Runs even when a read or write throws, so bytes already written are pushed to out.
            out.flush();
        }
    }

    public static String readString(Reader in) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            copyChars(in, writer);
            return writer.toString();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Only the direct children of dir are processed; subdirectories are skipped, not descended
     * into. lastTime is an age limit in milliseconds, compared against each file's last-modified
     * time.
     */
    public static void cleanDirectory(File dir, long lastTime) {
        if (dir == null || !dir.exists()) {
            // 路径为空，或者不可访问，直接返回
            return;
        }
        // A plain file is deleted here; listFiles then returns null, so the method returns at the
        // next check.
        if (dir.isFile()) {
            dir.delete();
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File info : files) {
            if (!info.isDirectory()) {
                long now = TimeUtils.currentTimeMillis();
                long modified = info.lastModified();// 文件最后修改的时间
                // Age is the current time minus the last-modified time, e.g. now 10000 and
                // modified 4000 give 6000, which is deleted when lastTime is 5000.
                if (now - modified > lastTime) {
                    info.delete();
                }
                String absolutePath = info.getAbsolutePath();
                File file = new File(absolutePath + "-1.txt");
                // Size is in KiB, and the threshold 5 * 1024 is 5 MiB. A 6,000,000-byte file gives
                // 5859 and is renamed to path + "-1.txt", replacing any earlier backup. Exactly
                // 5,242,880 bytes gives 5120 and is kept. Files already ending in "-1.txt" are
                // never renamed.
                long size = info.length() / 1024;
                // 大于5M就备份一次
                if (size > 5 * 1024 && !absolutePath.endsWith("-1.txt")) {
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                    if (info.exists()) {
                        info.renameTo(file);
                    }
                }
            }
        }
    }

    /**
     * Accepts null. Only IOException is swallowed, while closeSilently catches every Throwable.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Character counterpart of copy, with a fresh 8192-char buffer per call. It neither flushes
     * nor closes either side.
     */
    public static long copyChars(Reader in, Writer out) throws IOException {
        char[] buf = new char[8192];
        long total = 0;
        while (true) {
            int n = in.read(buf);
            if (n == -1) {
                return total;
            }
            total += (long) n;
            out.write(buf, 0, n);
        }
    }

    /**
     * Returns false for a null or empty path, a null stream, or any exception while opening or
     * copying. The output file is always closed, but in is left for the caller to close.
     */
    public static boolean writeStreamToFile(String filePath, InputStream in) {
        if (filePath == null || filePath.length() <= 0 || in == null) {
            return false;
        }
        try {
            FileOutputStream stream = new FileOutputStream(filePath);
            try {
                com.didichuxing.foundation.io.StreamUtils.copy(in, stream);
                return true;
            } finally {
                com.didichuxing.foundation.io.StreamUtils.closeQuietly(stream);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] readFileBytes(String path) throws IOException {
        return readFileBytes(new File(path));
    }

    public static String readFileText(String path) throws IOException {
        return readFileText(new File(path));
    }

    /**
     * Writes to the URI's path as a local file. Returns false, after printing the error, when the
     * file cannot be opened or written.
     */
    public static boolean writeBytesToUri(Uri uri, byte[] data) {
        String path = uri.getPath();
        try {
            // FileOutputStream truncates an existing file at the path, so the old content is
            // replaced, not appended to.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            out.write(data);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the stream itself, so it also closes it, even when reading fails.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream stream = new FileInputStream(file);
        try {
            return readBytes(stream);
        } finally {
            closeQuietly(stream);
        }
    }

    public static String readFileText(File file) throws IOException {
        FileReader reader = new FileReader(file);
        try {
            return readString(reader);
        } finally {
            closeQuietly(reader);
        }
    }
}
