/*
 * Callback with the same five-argument shape as Channel.onEvent, so events can be forwarded
 * unchanged.
 */
package vf0;

public interface EventListener {
    void onEvent(String event, String msg, byte[] array, int i, int i2);
}
