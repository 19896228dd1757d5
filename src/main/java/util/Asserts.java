/*
 * Fails fast with an unchecked exception when a required state is missing; the private constructor
 * keeps the class static-only.
 */
package util;

/** Checks of the state a call needs. */
public final class Asserts {
    private Asserts() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
