/*
 * Callback reporting either a measured duration or an integer failure code.
 */
package q60;

public interface DurationListener {

    void onDuration(long duration);

    void onFailed(int code);
}
