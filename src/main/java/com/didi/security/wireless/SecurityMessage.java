/*
 * Immutable record of one report. msgType is one of the TYPE_ constants, and SecurityWrapper fills
 * bizSource with the user ID, eventType with the event name (or "tag"), and eventData with the
 * value, the tag or the touch report JSON.
 */
package com.didi.security.wireless;

/** One report for the security service: its kind, the business it comes from, the event and its data. */
public class SecurityMessage {
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_TOUCH = 3;

    public final int msgType;
    public final String bizSource;
    public final String eventType;
    public final String eventData;

    public SecurityMessage(int msgType, String bizSource, String eventType, String eventData) {
        this.msgType = msgType;
        this.bizSource = bizSource;
        this.eventType = eventType;
        this.eventData = eventData;
    }
}
