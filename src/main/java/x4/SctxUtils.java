/*
 * Makes IDs for request tracing and prepares payloads by gzip compression and Base64 encoding.
 * buildTraceUrl adds span and log IDs from genSpanId to a domain.
 */
package x4;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class SctxUtils {
    public static final int COUNT = 6;
    /**
     * Starts at the load time and is raised by each genRandomHex call, so two calls in the same
     * millisecond still get different seeds.
     */
    public static long seedCounter = System.currentTimeMillis();

    public static String genRandomHex() {
        Random r = new Random();
        seedCounter++;
        r.setSeed(System.currentTimeMillis() + seedCounter);
        byte[] bs = new byte[8];
        r.nextBytes(bs);
        // Java's %x writes a negative Byte as its unsigned value, so each byte gives exactly two
        // digits and the result is always 16 characters.
        return String.format("%02x%02x%02x%02x%02x%02x%02x%02x", Byte.valueOf(bs[0]), Byte.valueOf(bs[1]), Byte.valueOf(bs[2]), Byte.valueOf(bs[3]), Byte.valueOf(bs[4]), Byte.valueOf(bs[5]), Byte.valueOf(bs[6]), Byte.valueOf(bs[7])).toLowerCase();
    }

    public static String getVersion() {
        return "1.0.0.441-SNAPSHOT";
    }

    public static String getCommitId() {
        return "a325871ca3a81cb6306799d7b1a87f8369231bf4";
    }

    /**
     * Returns null for an empty domain. genSpanId runs three times, so log_id joins two new IDs
     * and does not reuse span_id.
     */
    public static String buildTraceUrl(String domain, Context context) {
        if (StringUtils.isEmpty(domain)) {
            return null;
        }
        return Uri.parse(domain).buildUpon().appendQueryParameter("caller_id", "android.sdk").appendQueryParameter("span_id", genSpanId(context)).appendQueryParameter("log_id", genSpanId(context) + genSpanId(context)).build().toString();
    }

    /**
     * Example: a time ending in 123456 and a random value of 0.5 give (0.5*9+1)*100000 = 550000,
     * so the input is "123456550000". The random part is always 100000 to 999999, so the input is
     * always 12 digits. A null context yields "" and is not used in any other way.
     */
    public static String genSpanId(Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(12);
        String timestamp = Long.toString(System.currentTimeMillis());
        int k = timestamp.length();
        builder.append(timestamp.substring(k - 6, k));
        builder.append((int) (((Math.random() * 9.0d) + 1.0d) * 100000.0d));
        return Hasher.hash(builder.toString());
    }

    public static String encodeBase64(byte[] input) {
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. A null input gives ""
        // instead of an error.
        return input != null ? Base64.encodeToString(input, 2) : "";
    }

    /**
     * Returns null for null or empty input and for any exception, so callers must check for null.
     */
    public static byte[] gzipCompress(byte[] in) {
        if (in == null || in.length <= 0) {
            return null;
        }
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(in);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            GZIPOutputStream gzo = new GZIPOutputStream(bo);
            byte[] buf = new byte[1024];
            while (true) {
                int num = is.read(buf);
                // read returns -1 at the end of the stream, which ends the loop.
                if (num <= 0) {
                    break;
                }
                gzo.write(buf, 0, num);
            }
            // finish writes the gzip trailer; the bytes are read only after that, because an
            // earlier read would give an incomplete archive.
            gzo.finish();
            gzo.close();
            byte[] out = bo.toByteArray();
            bo.close();
            is.close();
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
