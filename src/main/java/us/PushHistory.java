/*
 * Room entity for one push message record, stored as a row of push_history. The id is filled in by
 * SQLite on insert, and the constructor stamps the creation time.
 */
package us;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 推送消息历史记录
 */
@Entity(tableName = "push_history")
public class PushHistory {
    /**
     * An id of 0 means "not yet assigned": the insert binds it through nullif(?, 0), so SQLite
     * generates the next rowid.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "msg_id")
    public String msgId;

    @ColumnInfo(name = "msg")
    public String msg;

    @ColumnInfo(name = "uid")
    public String uid;

    @ColumnInfo(name = "push_type")
    public String pushType;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public PushHistory(String msgId, String msg, String uid, String pushType) {
        this.msgId = msgId;
        this.msg = msg;
        this.uid = uid;
        this.pushType = pushType;
        // Milliseconds since the epoch. Rows read back from the database overwrite this with the
        // stored value right after construction.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "{ " +
                "id=" + id +
                ", msg_id=" + msgId +
                ", msg=" + msg +
                ", uid=" + uid +
                ", push_type=" + pushType +
                ", timestamp=" + timestamp +
                " }";
    }
}
