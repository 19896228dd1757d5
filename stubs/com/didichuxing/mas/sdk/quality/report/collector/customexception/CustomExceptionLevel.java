/*
 * Stand-in for the severity type of the vendor's quality-report (mas) SDK (outside code).
 */
package com.didichuxing.mas.sdk.quality.report.collector.customexception;

public enum CustomExceptionLevel {
    DEBUG, INFO, WARN, ERROR, CRITICAL
}
