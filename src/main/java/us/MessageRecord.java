/*
 * Adds no fields or behaviour; the four values go unchanged to PushHistory.
 */
package us;

/** A push history row under the name the message center uses. */
public class MessageRecord extends PushHistory {
    public MessageRecord(String msgId, String msg, String uid, String pushType) {
        super(msgId, msg, uid, pushType);
    }
}
