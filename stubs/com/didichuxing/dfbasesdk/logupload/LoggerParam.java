/*
 * Stand-in for the event record type of the vendor's face-verification base SDK log upload
 * (outside code): one event as it is uploaded.
 */
package com.didichuxing.dfbasesdk.logupload;

public class LoggerParam {
    public String token;
    public String bizCode;
    public String seqId;
    public String channel;
    public String eventId;
    public String sessionId;
    public String eventDetail;
    public String extra;
}
