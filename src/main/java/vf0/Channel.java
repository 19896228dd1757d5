/*
 * Contract for an event hub: listeners register and unregister, and onEvent carries an event name,
 * message, byte array and two ints. Endpoint is bound to a channel and receives the same
 * five-argument events.
 */
package vf0;

import org.json.JSONObject;

public interface Channel {
    /**
     * A single static instance shared by every implementation.
     */
    JSONObject EMPTY_JSON = new JSONObject();

    void register(EventListener eventListener);

    void unregister(EventListener eventListener);

    void onEvent(String event, String msg, byte[] array, int i, int i2);

    public interface Endpoint {
        void bind(Channel channel);

        void onEvent(String event, String msg, byte[] array, int i, int i2);
    }
}
