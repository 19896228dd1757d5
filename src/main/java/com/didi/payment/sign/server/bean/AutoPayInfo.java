/*
 * Pairs a channel id with its on or off state, in public fields.
 */
package com.didi.payment.sign.server.bean;

/** The auto-pay (pay after the ride) setting of a signed channel. */
public class AutoPayInfo {
    public int channelId;
    public boolean enabled;
}
