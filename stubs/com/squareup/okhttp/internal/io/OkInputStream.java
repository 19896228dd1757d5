// Stand-in for the upload stream type of the product's own okhttp 2 fork (the served okhttp 2.7.5
// has no such class): an InputStream that knows its length, for a streamed upload part.
package com.squareup.okhttp.internal.io;

import java.io.FilterInputStream;
import java.io.InputStream;

public class OkInputStream extends FilterInputStream {

    private final long length;

    public OkInputStream(InputStream in, long length) {
        super(in);
        this.length = length;
    }

    /** The number of bytes the stream holds, or -1 when unknown. */
    public long length() {
        return length;
    }
}
