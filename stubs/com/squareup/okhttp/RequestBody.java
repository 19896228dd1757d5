// Stand-in for the RequestBody of the product's own okhttp 2 fork, with its create() for an
// OkInputStream: wraps okhttp3 bodies.
package com.squareup.okhttp;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBody {

    final okhttp3.RequestBody delegate;

    RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType type, byte[] content) {
        return new RequestBody(okhttp3.RequestBody.create(MediaType.of(type), content));
    }

    public static RequestBody create(MediaType type, File file) {
        return new RequestBody(okhttp3.RequestBody.create(MediaType.of(type), file));
    }

    /** Streams the input once, with the length the stream tells. */
    public static RequestBody create(final MediaType type, final OkInputStream stream) {
        return new RequestBody(new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return MediaType.of(type);
            }

            @Override
            public long contentLength() {
                return stream.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(stream)) {
                    sink.writeAll(source);
                }
            }
        });
    }
}
