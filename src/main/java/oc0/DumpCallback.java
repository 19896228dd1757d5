package oc0;

import com.kwai.koom.javaoom.monitor.TriggerReason;

/**
 * Callbacks for the stages of a heap dump, each given the dump reason.
 */
public interface DumpCallback {
    void onDumpStart();
    void onDumpRequested(TriggerReason.DumpReason reason);
    void onDumpFinished(TriggerReason.DumpReason reason);
}
