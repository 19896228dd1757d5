/*
 * Abstracts storage for downloads. It gives separate paths for the file being written and the
 * finished file, so callers can check for, create and finalize a download and check free space
 * before writing.
 */
package download;

import java.io.File;
import java.io.IOException;

/**
 * Where downloads are stored: a file is written under a temporary name and renamed to its key
 * when every segment is done.
 */
public interface DownloadFileManager {

    boolean isInitialized();

    /** The finished file of the key, or null when there is none. */
    File getFile(String key);

    /** Where the finished file of the key is (or will be). */
    File getCompletedFile(String key);

    /** The file the segments of the key write into; created when missing. */
    File createDownloadFile(String key) throws IOException;

    /** Renames the written file of the key to its finished name. */
    File rename(String key) throws IOException;

    /**
     * length is counted in bytes.
     */
    boolean hasEnoughSpace(long length);
}
