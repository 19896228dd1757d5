// Stand-in for the speech assistant SDK's status reporter (com.weltetor.didispeech, not served): keeps the last status reported (code, message, detail).
package com.weltetor.didispeech.client;

public final class StatusReporter {
    public static volatile String last;

    private StatusReporter() {
    }

    public static void report(int code, String msg, String detail) {
        last = code + " " + msg + ": " + detail;
    }
}
