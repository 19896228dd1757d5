package k40;

import java.io.File;

/**
 * Represents a file source.
 */
public interface FileSource {

    /**
     * Returns a file.
     */
    File getFile();

    /**
     * Returns an array of files.
     */
    File[] getFiles();
}
