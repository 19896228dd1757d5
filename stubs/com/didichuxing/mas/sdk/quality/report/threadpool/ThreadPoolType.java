// Stand-in for the crash/quality-report SDK's thread-pool type enum (outside SDK, not served).
package com.didichuxing.mas.sdk.quality.report.threadpool;

public enum ThreadPoolType {
    FIXED, CACHED, CUSTOM, SCHEDULED, SINGLE
}
