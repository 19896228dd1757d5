/*
 * Serializes any object to Gson JSON, passes that text through RequestEncoder.encode, and wraps
 * the encoded bytes in an in-memory stream.
 */
package http;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GsonSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object object) throws IOException {
        final String json = RequestEncoder.encode(new Gson().toJson(object));
        // getBytes() with no argument uses the platform default charset.
        return new ByteArrayInputStream(json.getBytes());
    }
}
