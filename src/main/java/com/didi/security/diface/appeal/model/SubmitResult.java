/*
 * Plain holder for the submit answer; the highlight keys under result have the String[] form that
 * AppealResultAct.launch takes to bold parts of the message.
 */
package com.didi.security.diface.appeal.model;

/** The server's answer to a submitted appeal. */
public class SubmitResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String[] highlightKeys;
    }
}
