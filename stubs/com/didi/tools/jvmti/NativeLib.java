/*
 * Stand-in for the JNI bridge of the native JVMTI agent libjvmtiapm.so (outside code). Without the
 * agent the debug flags cannot be changed (every setter answers -1, "failed"), no agent listener
 * runs, and stack traces are taken from the JVM's own view of the thread.
 */
package com.didi.tools.jvmti;

import java.util.List;

public class NativeLib {
    private boolean listening;

    public int setJdwpAllow(boolean allow) {
        return -1;
    }

    public int setJavaDebuggable(boolean debuggable, int state) {
        return -1;
    }

    public void attachInit() {
        listening = true;
    }

    public void attachRelease() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** The agent adds the names of the loaded classes; without it nothing is known. */
    public void getLoadedClasses(List<String> out) {
    }

    public String getStackTrace(Thread thread, int maxCount) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] trace = thread.getStackTrace();
        for (int i = 0; i < trace.length && i < maxCount; i++) {
            sb.append(trace[i]).append('\n');
        }
        return sb.toString();
    }
}
