package k40;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a stream for a named entry.
 */
public interface StreamOpener {

    /**
     * Returns the InputStream for reading the entry specified by name.
     */
    InputStream open(String name) throws IOException;
}
