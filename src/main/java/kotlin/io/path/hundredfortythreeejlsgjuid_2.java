package kotlin.io.path;

import java.nio.file.FileSystemLoopException;

public final class hundredfortythreeejlsgjuid_2 {
    /**
     * Returns a new exception for a detected cycle; nothing is thrown here.
     */
    public static FileSystemLoopException hundredfortythreelmoqjru(String file) {
        return new FileSystemLoopException(file);
    }
}
