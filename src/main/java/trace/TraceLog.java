/*
 * Writes one debug line through SpeechLogger, in the form "trace <step>: <detail>".
 */
package trace;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/** Traces a step of the streaming synthesis with its details. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void trace(String step, String detail) {
        SpeechLogger.logD("trace " + step + ": " + detail);
    }
}
