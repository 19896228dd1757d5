/*
 * Converts UTF-8 text to and from gzip bytes in memory, and inflates a gzip stream into a file;
 * each method opens and closes its own streams.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static String gunzipToString(byte[] gzipData) throws IOException {
        // Null or empty input yields null, not an empty string.
        if (gzipData == null || gzipData.length == 0) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(gzipData);
        GZIPInputStream gis = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        int offset = -1;
        while ((offset = gis.read(buffer)) > 0) {
            out.write(buffer, 0, offset);
        }
        gis.close();
        out.close();

        // Decoding the whole buffer at once keeps intact any multibyte UTF-8 character that was
        // split across two 1,024-byte reads.
        return out.toString("UTF-8");
    }

    /**
     * Returns the file's absolute path, or null after any IOException, which is printed rather
     * than thrown.
     */
    public static String gunzipToFile(InputStream gzipStream, File outFile) {
        try (
                GZIPInputStream in = new GZIPInputStream(gzipStream);
                FileOutputStream out = new FileOutputStream(outFile)
        ) {
            byte[] buffer = new byte[1024];
            int count = -1;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partial output so a failed inflate leaves no truncated file.
            if (outFile.exists()) {
                outFile.delete();
            }
        } finally {
            // The caller's stream is closed in every case, so ownership of it passes to this
            // method.
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] gzipString(String source) throws IOException {
        if (source == null || source.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(out);
        gos.write(source.getBytes("UTF-8"));
        // Closing writes the gzip trailer, so toByteArray must come after it.
        gos.close();
        out.close();
        return out.toByteArray();
    }
}
