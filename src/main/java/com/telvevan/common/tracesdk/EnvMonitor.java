package com.telvevan.common.tracesdk;

/** The trace SDK's environment watch; its class is the lock the SDK's monitors are created under. */
public class EnvMonitor {
}
