/*
 * Parses a UTF-8 JSON stream into the Type fixed at construction, which may be generic, such as a
 * parameterized List.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** Reads a JSON body into the type it was made for. */
public class GsonDeserializer<T> implements Deserializer<T> {

    private final Gson gson = new Gson();
    /**
     * RpcServiceFactory passes the callback's or the return type here, so generic element types
     * survive erasure.
     */
    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            // Malformed JSON surfaces as an IOException, the only failure the Deserializer
            // contract declares.
            throw new IOException(e);
        }
    }
}
