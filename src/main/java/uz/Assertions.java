/*
 * Throws failed checks and caught errors only while DebugFlags.isEnabled() is true; otherwise each
 * method returns normally and the failure is dropped.
 */
package uz;

public class Assertions {
    public static void rethrowError(Error e) {
        if (DebugFlags.isEnabled()) {
            throw e;
        }
    }

    public static void rethrowRuntime(RuntimeException e) {
        if (DebugFlags.isEnabled()) {
            throw e;
        }
    }

    public static void check(boolean statement, String message) {
        if (!statement) {
            AssertionError e = new AssertionError(message);
            rethrowError(e);
        }
    }
}
