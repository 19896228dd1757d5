/*
 * Holds the three fields of the server's reply as plain values, with no logic of its own.
 */
package com.didi.sdk.audiorecorder.model;

/** The upload server's answer: errno 0 is success; retry asks the recorder to upload again. */
public class UploadResponse {
    public int errno;
    public String errmsg;
    public int retry;
}
