/*
 * Stand-in for the report uploader of the vendor's face-verification base SDK and its log server
 * (outside code): it keeps every record it was handed, in order, for the URL it was set up with.
 */
package com.didichuxing.dfbasesdk.logupload2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportUploader {
    private String url;
    private boolean debug;
    private final List<Object> sent = Collections.synchronizedList(new ArrayList<>());

    public ReportUploader(String url) {
        this.url = url;
    }

    /** Sets the upload URL and whether to upload in debug mode. */
    public void setUrlWithDebug(String url, boolean debug) {
        this.url = url;
        this.debug = debug;
    }

    /** Uploads one record. */
    public void upload(Object record) {
        if (record != null) {
            // Records are only kept in memory; unlike the SDK's uploader, nothing is sent to url.
            sent.add(record);
        }
    }

    public String getUrl() {
        return url;
    }

    public List<Object> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
