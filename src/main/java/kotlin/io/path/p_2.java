package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class p_2 {
    /**
     * Returns, without throwing, a generic exception with the file, the other file and the reason;
     * any of them may be null.
     */
    public static FileSystemException hundredfortythreelmoqjru(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }
}
