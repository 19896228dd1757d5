package kotlin.io.path;

import java.nio.file.NoSuchFileException;

public final class o_2 {
    /**
     * Returns, without throwing, an exception carrying the file, the other file and the reason;
     * any of them may be null.
     */
    public static NoSuchFileException hundredfortythreelmoqjru(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }
}
