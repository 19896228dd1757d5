/*
 * Carries a cancel reply in public fields, with no logic; errmsg holds the server's message.
 */
package com.didi.payment.sign.sdk.server.bean;

/** The answer to a sign cancel: errno 0 is success. */
public class SignCancelResult {
    public int errno;
    public String errmsg;
}
