package push;

/**
 * Handles the pushes of one message type; implementations are registered for the lookup and get
 * the payload of each push whose type equals {@link #getMessageType()}.
 */
public interface PushReceiver {

    int getMessageType();

    void onReceive(String payload) throws Exception;
}
