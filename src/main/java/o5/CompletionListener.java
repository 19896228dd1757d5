/*
 * Single-method callback invoked when an action finishes, such as an overlay dismiss.
 */
package o5;

public interface CompletionListener {
    void onComplete();
}
