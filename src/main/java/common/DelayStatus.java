/*
 * A shared static text; volatile makes every thread read the latest value written.
 */
package common;

/** The last measured TCP delay in ms as text ("0" when the test failed or none ran yet). */
public final class DelayStatus {

    public static volatile String delay = "0";

    private DelayStatus() {
    }
}
