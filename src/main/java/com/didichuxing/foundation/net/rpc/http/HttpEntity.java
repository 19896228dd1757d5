/*
 * Holds a body as an in-memory byte array with its Content-Type, for both requests and responses.
 * The transport reads the bytes, and deserializers read the body as a stream.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A request or response body: its bytes and their Content-Type. */
public final class HttpEntity {

    private final String contentType;
    private final byte[] content;

    public HttpEntity(String contentType, byte[] content) {
        this.contentType = contentType;
        // Null content is stored as an empty array, so getContentLength returns 0 and the streams
        // are empty.
        this.content = content == null ? new byte[0] : content;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Each call returns a new stream at position zero, so the body can be read more than once.
     */
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    /**
     * The internal array itself is returned, so changes made by the caller show in the entity.
     */
    public byte[] getBytes() {
        return content;
    }

    public long getContentLength() {
        return content.length;
    }

    /** The body as UTF-8 text. */
    @Override
    public String toString() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
