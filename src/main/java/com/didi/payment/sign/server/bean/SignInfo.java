/*
 * Carries one channel entry in public fields; signStatus is a plain integer code.
 */
package com.didi.payment.sign.server.bean;

/** One signable pay channel: its channel id, name and whether it is signed. */
public class SignInfo {
    public int channelId;
    public String name;
    public int signStatus;
}
