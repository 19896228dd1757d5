/*
 * Adds one alias method that delegates to the inherited countByMsgId query.
 */
package us;

/** The push history DAO under the name the message center uses. */
public interface MessageRecordDao extends PushHistoryDao {
    /** Rows recorded for the message id. */
    default long countById(String msgId) {
        return countByMsgId(msgId);
    }
}
