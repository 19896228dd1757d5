/*
 * Stand-in for the report record of the vendor's greatwall verification framework (outside
 * code): one event with the device facts it is reported with.
 */
package com.didi.greatwall.frame.report;

public class LogReportParams {
    public String greatId;
    public String token;
    public String eventId;
    public String sdkVersion;
    public String clientOS;
    public String appVersion;
    public String model;
    public String userAgent;
    public String ddfp;
    public String brand;
    public String eventDetail;
}
