package jalnovel;

import java.io.File;

/** The file a capture's frames are written to, with the frame pending when it was made. */
public class FrameDumper {
    public final File file;
    public final byte[] pendingData;

    public FrameDumper(File file, byte[] pendingData) {
        this.file = file;
        this.pendingData = pendingData;
    }
}
