/*
 * Stand-in for the heap-dump trigger type of the KOOM memory monitor (outside code): why a heap
 * dump was asked for.
 */
package com.kwai.koom.javaoom.monitor;

public class TriggerReason {
    public final DumpReason dumpReason;

    public TriggerReason(DumpReason dumpReason) {
        this.dumpReason = dumpReason;
    }

    public enum DumpReason {
        MANUAL_TRIGGER, HEAP_OVER_THRESHOLD, HEAP_THRASHING, FD_OVER_THRESHOLD, THREAD_OVER_THRESHOLD
    }
}
