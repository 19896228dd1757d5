/*
 * Carries a sign reply in public fields, with no logic; signUrl may be absent.
 */
package com.didi.payment.sign.sdk.server.bean;

/** The answer to a sign: errno 0 is success; a sign that needs the channel's page gives its url. */
public class SignResult {
    public int errno;
    public String errmsg;
    public String signUrl;
}
