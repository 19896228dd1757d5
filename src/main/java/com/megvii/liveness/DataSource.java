/*
 * Source of known length that opens input streams on demand, with a deprecated reset.
 */
package com.megvii.liveness;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    public long getLength();

    @Deprecated
    void reset() throws IOException;

    public InputStream openStream() throws IOException, IllegalStateException;
}
