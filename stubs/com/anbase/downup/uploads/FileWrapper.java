// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): one file part
// of a multipart upload.
package com.anbase.downup.uploads;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileWrapper {

    private final String field;
    private final String fileName;
    private final String filePath;
    private final String contentType;

    public FileWrapper(String field, String fileName, String filePath, String contentType) {
        this.field = field;
        this.fileName = fileName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    /** The file's size in bytes. */
    public long getSize() {
        return new File(filePath).length();
    }

    /** The part's header lines, up to the blank line before the content. */
    public byte[] getHeaderBytes() {
        String type = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        return ("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The file's content. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(filePath);
    }
}
