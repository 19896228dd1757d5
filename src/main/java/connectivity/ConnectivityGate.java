/*
 * A process-wide flag kept volatile, so a setEnabled call on one thread is seen by isEnabled calls
 * on other threads.
 */
package connectivity;

/** Switch of the IP-stack detection; on unless turned off. */
public final class ConnectivityGate {

    private static volatile boolean enabled = true;

    private ConnectivityGate() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
