/*
 * Carries a status reply in public fields, with no logic; errmsg holds the message.
 */
package com.didi.payment.sign.sdk.server.bean;

/** The sign state of a channel: errno 0 is success; status 1 is signed. */
public class SignStatus {
    public int errno;
    public String errmsg;
    public int status;
}
