/*
 * Builds a multipart/form-data body in memory from a Map, one part per entry, and returns it as a
 * stream. getContentType names the same BOUNDARY, so the body's delimiters and the header always
 * agree.
 */
package serializer;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Writes the body parameters as multipart/form-data: a File or byte[] value as a file part,
 * anything else as its text. The boundary is the one the app's multipart methods name in their
 * Content-Type.
 */
public class MultipartSerializer implements Serializer<Object> {
    /**
     * Each part opens with "--" plus this value, and the body closes with "--" plus it plus "--".
     */
    public static final String BOUNDARY = "a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK";

    @Override
    public InputStream serialize(Object body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A body that is no Map, null included, yields only the closing delimiter: an empty form.
        if (body instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                Object value = entry.getValue();
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"");
                if (value instanceof File || value instanceof byte[]) {
                    // A byte[] has no name of its own, so the entry's key serves as its filename.
                    String fileName = value instanceof File ? ((File) value).getName() : String.valueOf(entry.getKey());
                    write(out, "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // A File is read whole into memory here; a file that cannot be read makes
                    // serialize throw IOException.
                    out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath()) : (byte[]) value);
                } else {
                    // Text part: the value's string after a blank line, "null" for a null value.
                    // For {"a": "1"} the body is --B CRLF, the name="a" header, CRLF CRLF, 1,
                    // CRLF, then --B-- CRLF, where B is the boundary.
                    write(out, "\r\n\r\n" + value);
                }
                write(out, "\r\n");
            }
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Headers and text values are written as UTF-8 bytes.
     */
    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }
}
