/*
 * Opens the file at the given path as a new FileInputStream on each call. A missing file throws
 * from open, not from the constructor.
 */
package ub0;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Bytes of a file on disk. */
public class FileSource implements DataSource {
    private final String filePath;

    public FileSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(filePath);
    }
}
