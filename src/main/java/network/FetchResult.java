/*
 * A mutable record that one fetch fills in step by step. The constructor fixes the URL, markStart
 * stamps the wall-clock start, and setResponse stores status, timing, headers and length together.
 * The other setters add the body hash, error code and host text. Any field left unset reads as
 * Java's default, 0 or null, so a 0 status or error code can also mean nothing was recorded.
 */
package network;

import java.util.List;
import java.util.Map;

/** What one fetch of a URL gave: its time, status, headers, length, body hash, error code and the host's addresses. */
public class FetchResult {
    public final String url;
    public long startTime;
    public int statusCode;
    public int responseTimeMs;
    public Map<String, List<String>> headers;
    public int contentLength;
    public String contentMd5;
    public int errorCode;
    public String hostInfo;

    public FetchResult(String url) {
        this.url = url;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void setResponse(int statusCode, int responseTimeMs, Map<String, List<String>> headers, int contentLength) {
        this.statusCode = statusCode;
        this.responseTimeMs = responseTimeMs;
        this.headers = headers;
        this.contentLength = contentLength;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHostInfo(String hostInfo) {
        this.hostInfo = hostInfo;
    }
}
