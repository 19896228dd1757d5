/*
 * Writes any object as UTF-8 JSON bytes and reports the matching Content-Type in place of the
 * interface's octet-stream default.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Writes the body as JSON (UTF-8). */
public class GsonSerializer<T> implements Serializer<T> {

    private final Gson gson = new Gson();

    @Override
    public InputStream serialize(T t) throws IOException {
        // The whole JSON text is built in memory before the stream is returned.
        return new ByteArrayInputStream(gson.toJson(t).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
