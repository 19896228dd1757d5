/*
 * Describes one multipart upload: target URL, priority, form parameters, file-part name and a
 * payload source. The Builder collects priority, url, fileName and params through chained setters.
 * withStream, withFile or withContent ends the chain by building a request that holds that one
 * payload. withFileName and withParams must be called before the ending call, or build throws.
 */
package y0;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;

public class UploadRequest {

    private String fileName;
    /**
     * Absolute path of the file payload; set only when the request comes from withFile.
     */
    private String filePath;
    /**
     * Stream payload; set only when the request comes from withStream.
     */
    private OkInputStream stream;
    /**
     * In-memory payload; set only when the request comes from withContent.
     */
    private byte[] content;
    private String url;
    /**
     * Zero unless withPriority was called; UploadService passes it to the OkHttp request builder.
     */
    private int priority;
    private Object params;

    public int getPriority() {
        return priority;
    }

    public String getFilePath() {
        return filePath;
    }

    public byte[] getContent() {
        return content;
    }

    public OkInputStream getStream() {
        return stream;
    }

    public String getUrl() {
        return url;
    }

    public Object getParams() {
        return params;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The setters return the Builder for chaining; the three payload methods return a finished
     * UploadRequest instead, so one of them must come last.
     */
    public static class Builder {

        private int priority;
        private String url;
        private String fileName;
        private Object params;

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The null check runs before build, so a null stream is reported before a missing fileName
         * or params.
         */
        public UploadRequest withStream(OkInputStream inputStream) {
            if (inputStream == null) {
                throw new NullPointerException("stream is null");
            }
            // build creates a new instance each time, so one Builder can produce several requests
            // that share the same settings.
            UploadRequest mPostRequest = build();
            mPostRequest.stream = inputStream;
            return mPostRequest;
        }

        /**
         * Rejects null at once, so an explicit null fails here rather than later in build.
         */
        public Builder withFileName(String uploadFileName) {
            if (uploadFileName == null) {
                throw new NullPointerException("fileName param is null");
            }
            fileName = uploadFileName;
            return this;
        }

        public Builder withParams(Object p) {
            if (p == null) {
                throw new NullPointerException("request param is null");
            }
            params = p;
            return this;
        }

        public UploadRequest withFile(File file) {
            if (file == null) {
                throw new NullPointerException("file is null");
            }
            UploadRequest mPostRequest = build();
            // Only the path is stored; whether the file exists is not checked until UploadService
            // reads it.
            mPostRequest.filePath = file.getAbsolutePath();
            return mPostRequest;
        }

        public UploadRequest withContent(byte[] c) {
            if (c == null) {
                throw new NullPointerException("fileContent is null");
            }
            UploadRequest mPostRequest = build();
            mPostRequest.content = c;
            return mPostRequest;
        }

        /**
         * Fields are copied before validation, but a failed check throws and discards the
         * instance. url may stay null, and UploadService then falls back to its UrlProvider.
         */
        private UploadRequest build() {
            UploadRequest request = new UploadRequest();
            request.params = params;
            request.priority = priority;
            request.url = url;
            request.fileName = fileName;
            if (fileName == null) {
                throw new NullPointerException("fileName param is null");
            }
            if (params == null) {
                throw new NullPointerException("request param is null");
            }
            return request;
        }

    }
}
