/*
 * Decodes the whole body as UTF-8 text; RpcServiceFactory picks it by default for String, Object
 * and void results.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the whole response body as UTF-8 text. */
public class StringDeserializer implements Deserializer<String> {

    @Override
    public String deserialize(InputStream in) throws IOException {
        return new String(StreamUtils.readBytes(in), StandardCharsets.UTF_8);
    }
}
