/*
 * Receives one DetectResult each time a result is delivered.
 */
package ed;

public interface ResultCallback {
    void onResult(DetectResult result);
}
