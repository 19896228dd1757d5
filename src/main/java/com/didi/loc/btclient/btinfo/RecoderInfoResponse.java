/*
 * Plain holder for the server's error number and message, both public fields.
 */
package com.didi.loc.btclient.btinfo;

/** The server's answer to a recorder info upload (b4.RecorderInfoService): its error number and message. */
public class RecoderInfoResponse {
    public int errno;
    public String errmsg;
}
