/*
 * Converts whole byte arrays to and from the gzip format in memory. Both methods copy through a
 * 1024-byte buffer from an input stream to an output stream and then return the collected bytes.
 * The finally blocks close every stream that was opened and ignore errors while closing.
 */
package uz;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    /**
     * Chunk size for each read. It only affects how many loop passes run, not the output.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * Input that is null, empty or lacks a gzip header makes the stream constructor or a read
     * throw, and the exception reaches the caller.
     */
    public static byte[] decompress(byte[] compressed) throws Exception {
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(compressed);
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                // The gzip stream returns at most 1024 bytes per read and -1 once the data ends,
                // so a 3000-byte result needs at least three reads.
                int read = gzipInputStream.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // Taken before the streams close, so the result does not depend on the finally block.
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            return byteArray;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * An empty array still yields a valid gzip member holding only a header and trailer.
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int read = byteArrayInputStream.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
            gzipOutputStream.flush();
            // finish() writes the remaining compressed data and the trailer into the byte stream.
            // Reading toByteArray before it would return an incomplete member.
            gzipOutputStream.finish();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            return byteArray;
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Throwable ignored) {
                    byteArrayInputStream.close();
                }
            }
        }
    }
}
