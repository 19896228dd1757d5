/*
 * Implementations name their business type and take each message as raw text.
 */
package commonpush;

/** Receives the common pushed messages (CommonMsgReq) of one business type. */
public interface DiPushListener {
    int type();

    void onMessage(String msg);
}
