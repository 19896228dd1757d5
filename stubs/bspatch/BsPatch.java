// Stand-in for the native bspatch engine (JNI) that merges an installed apk with a patch: applies a patch of plain copy/add records.
package bspatch;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class BsPatch {
    private BsPatch() {
    }

    /**
     * Writes newPath from oldPath and the patch: records of 'C' (long offset, int length: bytes of
     * the old file) and 'A' (int length, bytes). Returns 0, or -1 when a file can not be read.
     */
    public static int patch(String oldPath, String newPath, String patchPath) {
        try (RandomAccessFile old = new RandomAccessFile(oldPath, "r");
             DataInputStream patch = new DataInputStream(new FileInputStream(patchPath));
             FileOutputStream out = new FileOutputStream(newPath)) {
            int op;
            // Only 'C' and 'A' records are read, not a bsdiff patch's compressed blocks; a real
            // patch's header byte gives -1 here.
            while ((op = patch.read()) != -1) {
                byte[] bytes;
                if (op == 'C') {
                    old.seek(patch.readLong());
                    bytes = new byte[patch.readInt()];
                    old.readFully(bytes);
                } else if (op == 'A') {
                    bytes = new byte[patch.readInt()];
                    patch.readFully(bytes);
                } else {
                    return -1;
                }
                out.write(bytes);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
