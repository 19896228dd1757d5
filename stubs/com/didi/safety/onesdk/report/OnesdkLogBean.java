/*
 * Stand-in for the safety one-SDK's log record (com.didi.safety.onesdk, outside code): an event id
 * and the time it was logged.
 */
package com.didi.safety.onesdk.report;

public class OnesdkLogBean {
    public String eventid;
    public long client_timestamp;
}
