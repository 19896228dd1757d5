/*
 * Stand-in for the e-ID SDK's report record (com.didichuxing.security.eid, outside code): one event
 * with its detail.
 */
package com.didichuxing.security.eid.report;

public class EidLogParam {
    public String eventId;
    public String detail;
}
