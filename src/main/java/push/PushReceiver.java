/*
 * Adapts a handler of one push message type to the common-push listener: type() reports
 * getMessageType(), which the dispatch matches against each push, and onMessage passes the pushed
 * text to onReceive.
 */
package push;

/**
 * Handles the pushes of one message type; implementations are registered for the lookup and get
 * the payload of each push whose type equals {@link #getMessageType()}. A receiver is a common-push
 * listener ({@link commonpush.DiPushListener}) of that type, so the common-message dispatch of the
 * push link hands it the pushed text.
 */
public interface PushReceiver extends commonpush.DiPushListener {

    int getMessageType();

    void onReceive(String payload) throws Exception;

    @Override
    default int type() {
        return getMessageType();
    }

    /** A receiver that fails is logged; the other listeners of the type still get the push. */
    @Override
    default void onMessage(String msg) {
        try {
            onReceive(msg);
        } catch (Exception e) {
            // Only Exception is caught, so an Error thrown by onReceive still reaches the
            // dispatcher.
            dt.PushLog.e("PushReceiver " + getClass().getName() + " failed: " + e);
        }
    }
}
