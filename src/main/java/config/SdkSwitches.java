/*
 * Holds one global, public, mutable switch, which stays false until some code sets it.
 */
package config;

/** Switches of the sdk utilities. */
public final class SdkSwitches {
    /** When true, the *Async preference writes are done at once on the caller's thread. */
    public static boolean SWITCH_SAVED_STATE_SYNC = false;

    private SdkSwitches() {
    }
}
