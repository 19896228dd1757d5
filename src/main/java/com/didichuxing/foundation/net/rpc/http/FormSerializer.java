/*
 * Feeds each usable Map entry into a FormBody.Builder, encodes the built form, and returns its
 * UTF-8 bytes as a stream.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form serializer: a Map of body parameters becomes url-encoded form fields (null values are left
 * out, other values are written with String.valueOf). This is the RPC layer's default serializer.
 */
public class FormSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object body) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        if (body instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                // An entry with a null key or null value is skipped, so {a=1, b=null} encodes as
                // a=1.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        } else if (body != null) {
            // A null body yields an empty form, while any object that is not a Map is rejected.
            throw new IOException("form body must be a map: " + body.getClass().getName());
        }
        // Field order follows the Map's iteration order; RpcServiceFactory passes a LinkedHashMap,
        // so fields keep their parameter order.
        return new ByteArrayInputStream(builder.build().encode().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
