package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class hundredfortythreecnzwzkz_2 {

    /**
     * Builds the exception without throwing it; the caller decides whether to throw.
     */
    public static FileSystemException hundredfortythreelmoqjru(String file) {
        return new FileSystemException(file);
    }
}
