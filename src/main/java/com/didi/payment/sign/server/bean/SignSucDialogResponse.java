/*
 * Carries the dialog's reply in public fields; title, content and button label are display text.
 */
package com.didi.payment.sign.server.bean;

/** The dialog shown after a successful sign; errNo 0 is success. */
public class SignSucDialogResponse {
    public int errNo;
    public String errMsg;
    public String title;
    public String content;
    public String buttonText;
}
