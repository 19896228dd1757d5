/*
 * Contract for writing a request body as a stream, with a Content-Type that defaults to
 * octet-stream.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/** Turns an object (the body parameters of an RPC method) into the bytes of a request body. */
public interface Serializer<T> {

    /**
     * RpcServiceFactory reads the returned stream to its end and then closes it.
     */
    InputStream serialize(T t) throws IOException;

    /** The Content-Type of what serialize writes, unless the method names another. */
    default String getContentType() {
        return "application/octet-stream";
    }
}
