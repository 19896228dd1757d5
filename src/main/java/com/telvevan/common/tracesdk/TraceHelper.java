package com.telvevan.common.tracesdk;

/** The trace SDK's helper of a locating session (the location manager keeps one). */
public class TraceHelper {
}
