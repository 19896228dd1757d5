/*
 * A callback with a single no-argument completion method, `onDone`.
 */
package k4;

public interface Callback {

    void onDone();
}
