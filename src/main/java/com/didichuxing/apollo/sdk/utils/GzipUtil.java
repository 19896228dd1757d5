/*
 * Gzip helpers: decompress reads a whole gzip stream into a String, and compress turns a byte
 * array into gzip bytes held in memory. Both close their gzip stream in finally and only log a
 * failure to close, so an exception from the work itself still reaches the caller.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtil {

    public static String decompress(InputStream is) throws Exception {
        GZIPInputStream gis = null;
        try {
            // 开始解压
            gis = new GZIPInputStream(is);
            // Reads to the end of the stream; this IOUtils.toString overload has no charset
            // argument and decodes with the platform default charset.
            return IOUtils.toString(gis);
        } finally {
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    LogUtils.log(e.getMessage());
                }
            }
        }
    }

    public static byte[] compress(byte[] srcBytes) throws Exception {
        GZIPOutputStream gos = null;
        try {
            // 输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 开始压缩
            gos = new GZIPOutputStream(bos);
            gos.write(srcBytes);
            // finish() writes the gzip trailer into bos; reading bos before this call would give
            // an incomplete stream.
            gos.finish();
            return bos.toByteArray();
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    LogUtils.log(e.getMessage());
                }
            }
        }
    }

}
