/*
 * Static holder; the field is volatile, so a path written on one thread is seen by the others.
 */
package session;

/** The liveness file of the last face detection. */
public final class LivenessSession {
    public static volatile String livenessFilePath;

    private LivenessSession() {
    }
}
