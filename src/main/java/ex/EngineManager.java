/*
 * Lazily creates one process-wide instance and tracks two flags; release clears started and sets
 * released for good on that instance, while resetInstance drops it so the next getInstance builds
 * a fresh one with both flags false.
 */
package ex;

import android.content.Context;

/** The native engine's lifetime in the process: started by the embedded synthesizer's create, ended by its release. */
public class EngineManager {
    private static EngineManager instance;
    private boolean started;
    private boolean released;

    public static synchronized EngineManager getInstance(Context context) {
        if (instance == null) {
            instance = new EngineManager();
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    public synchronized void release() {
        started = false;
        released = true;
    }
}
