/*
 * Carries one channel's state in public fields, with a message to show.
 */
package com.didi.payment.sign.server.bean;

/** The sign state of a channel as the sign page shows it. */
public class SignStatus {
    public int channelId;
    public int status;
    public String message;
}
