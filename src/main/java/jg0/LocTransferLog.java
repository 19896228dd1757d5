/*
 * Static forwarding point for LocTransfer's log lines; messages are silently discarded until a
 * LogInterface is set.
 */
package jg0;

import ig0.LogInterface;

public class LocTransferLog {
    /**
     * Set through LocTransfer.setLogInterface, which ignores null.
     */
    public static LogInterface sLogInterface;

    public static void log(String log) {
        if (sLogInterface != null) {
            sLogInterface.log(log);
        }
    }

    public static void logInfo(String log){
        if (sLogInterface != null) {
            sLogInterface.logInfo(log);
        }
    }
}
