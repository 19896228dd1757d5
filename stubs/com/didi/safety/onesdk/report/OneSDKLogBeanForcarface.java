/*
 * Stand-in for the safety one-SDK's car-face log record (com.didi.safety.onesdk, outside code).
 */
package com.didi.safety.onesdk.report;

public class OneSDKLogBeanForcarface extends OnesdkLogBean {
}
