/*
 * Plain holder that the e-ID session answer is read into: a code and a message, with the session
 * ID under result.
 */
package com.didi.security.diface.appeal.activity;

/** The server's answer to the e-ID session request. */
public class EidOneIdResponse {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String sessionId;
    }
}
