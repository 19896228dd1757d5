/*
 * Room data-access interface for push_history: insert one record, read every row, or count the
 * rows that share a message id.
 */
package us;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 推送消息记录的数据库操作
 */
@Dao
public interface PushHistoryDao {
    @Insert
    void insert(PushHistory history);

    @Query("SELECT * FROM push_history")
    List<PushHistory> getAll();

    /**
     * COUNT gives 0 when nothing matches. A null msgId matches no row, because msg_id = NULL is
     * never true in SQL.
     */
    @Query("SELECT COUNT(id) FROM push_history WHERE msg_id = :msgId")
    long countByMsgId(String msgId);
}
