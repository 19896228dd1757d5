/*
 * Holds three integer codes in public fields, with no logic.
 */
package com.didi.payment.sign.sdk.sign;

/** What a sign page signs: business, sign type and channel. */
public class SignParam {
    public int bizType;
    public int signType;
    public int channelId;
}
