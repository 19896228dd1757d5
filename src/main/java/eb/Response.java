/*
 * Keeps a response's status, MIME type, encoding, headers and body bytes in memory and serves them
 * through the ResourceResponse getters and setters. The body is fixed at construction and every
 * other field can be replaced later; setStatusAndReasonPhrase overwrites the source constant the
 * constructor was given.
 */
package eb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import xa.ResourceResponse;

/**
 * A resource the interceptor chain produced, whole in memory. Its status code tells where it came
 * from: the network, the memory cache or an offline bundle.
 */
public class Response implements ResourceResponse {
    public static final int STATUS_NETWORK = 1;
    public static final int STATUS_CACHE = 2;
    public static final int STATUS_OFFLINE = 3;

    private String mimeType;
    private String encoding;
    private int statusCode;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;
    /**
     * Never copied: getBody and every stream from getData read this very array, so writing into it
     * changes what all readers see.
     */
    private final byte[] body;
    private InputStream data;

    public Response(int statusCode, String mimeType, String encoding, byte[] body) {
        this.statusCode = statusCode;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public void setStatusAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }

    /** A new stream over the body each time, unless a stream was set. */
    @Override
    public InputStream getData() {
        // A stream that was set wins and is the same object on every call, so once read it stays
        // consumed; with no stream and a null body the result is null.
        return data != null ? data : body != null ? new ByteArrayInputStream(body) : null;
    }

    @Override
    public void setData(InputStream data) {
        this.data = data;
    }

    @Override
    public Object getExtra() {
        // No extra object is ever attached.
        return null;
    }
}
