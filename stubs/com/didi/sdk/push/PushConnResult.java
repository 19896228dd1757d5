// Stand-in for the push gateway client SDK (com.didi.sdk.push): the result code of a connection event.
package com.didi.sdk.push;

public class PushConnResult {
    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }
}
