/* Stand-in for the safety one-SDK's request report record (com.didi.safety.onesdk, outside code): the fields as set. */
package com.didi.safety.onesdk.business;

public class BuryInfo {
    public int code;
    public String message;
    public long startTime;
    public long endTime;
    public Object data;
    public Object extra;

    public BuryInfo setCode(int code) { this.code = code; return this; }
    public BuryInfo setMessage(String message) { this.message = message; return this; }
    public BuryInfo setStartTime(long startTime) { this.startTime = startTime; return this; }
    public BuryInfo setEndTime(long endTime) { this.endTime = endTime; return this; }
    public BuryInfo setData(Object data) { this.data = data; return this; }
    public BuryInfo setExtra(Object extra) { this.extra = extra; return this; }
}
