/*
 * Serializes a string HashSet with Java object serialization, returning either raw bytes or a
 * Base64 string, and separately deflates or inflates byte arrays with zlib streams. A caller can
 * chain toBytes into compress and later undo it with decompress; none of these methods turns bytes
 * back into a set.
 */
package codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class HashSetCodec {
    /**
     * The flush moves any block data still buffered in the object stream into baos before its
     * bytes are copied out.
     */
    public static byte[] toBytes(HashSet<String> set) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(set);
        oos.flush();
        return baos.toByteArray();
    }

    /**
     * Uses the same serialization as toBytes; NO_WRAP keeps the Base64 output on a single line.
     */
    public static String toBase64(HashSet<String> set) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(set);
        oos.flush();
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Closing the deflater, not just flushing it, writes the final block and the zlib trailer, so
     * the bytes must be taken after close.
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(bos);
        dos.write(data);
        dos.close();
        return bos.toByteArray();
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and writes only len bytes each time, since
     * the last chunk is usually short; input that is not zlib data makes read throw an
     * IOException.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        InflaterInputStream iis = new InflaterInputStream(bis);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = iis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        iis.close();
        return bos.toByteArray();
    }
}
