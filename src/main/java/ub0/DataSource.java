/*
 * A source that can be opened more than once, each time giving a new stream from the first byte.
 */
package ub0;

import java.io.IOException;
import java.io.InputStream;

/** Where an animated picture's bytes come from; each open() starts from the first byte. */
public interface DataSource {
    InputStream open() throws IOException;
}
