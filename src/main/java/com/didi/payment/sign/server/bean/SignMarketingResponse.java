/*
 * Carries the offer's reply in public fields; title and content are display text.
 */
package com.didi.payment.sign.server.bean;

/** The marketing text of the free-pay (sign) offer; errNo 0 is success. */
public class SignMarketingResponse {
    public int errNo;
    public String errMsg;
    public String title;
    public String content;
}
