/*
 * Implements the push-history DAO directly against Room's RoomDatabase. Inserts go through an
 * EntityInsertionAdapter inside a transaction. Each query acquires a pooled RoomSQLiteQuery, reads
 * the Cursor, and in a finally block closes the cursor and releases the statement. Column indexes
 * are looked up by name once per query, and then each row is mapped to a PushHistory.
 */
package us;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryDaoImpl implements PushHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapter;

    public PushHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter prepares the INSERT for this database, and bind fills parameters 1 to 6 in
        // the same column order as the SQL text.
        this.__insertionAdapter = new EntityInsertionAdapter<PushHistory>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT fails the statement on a constraint violation, such as an
                // explicit id that already exists. With nullif, a new PushHistory with id 0 gets
                // the next rowid, while id 7 is stored as 7.
                return "INSERT OR ABORT INTO `push_history`(`id`,`msg_id`,`msg`,`uid`,`push_type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushHistory value) {
                // The id is an int, so it is bound directly and never as null.
                stmt.bindLong(1, value.id);
                // SupportSQLiteStatement.bindString does not accept null, so each nullable string
                // column is bound with bindNull instead, keeping NULL in the row.
                if (value.msgId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.msgId);
                }
                if (value.msg == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.msg);
                }
                if (value.uid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.uid);
                }
                if (value.pushType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.pushType);
                }
                stmt.bindLong(6, value.timestamp);
            }
        };
    }

    @Override
    public List<PushHistory> getAll() {
        final String _sql = "SELECT * FROM push_history";
        // Takes a pooled statement that has zero bind arguments. It must be released after use,
        // which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursorIndexDetection = __db.query(_statement);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing, so a schema
            // mismatch fails before any row is read.
            final int _cursorIndexOfId = _cursorIndexDetection.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMsgId = _cursorIndexDetection.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfMsg = _cursorIndexDetection.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfUid = _cursorIndexDetection.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfPushType = _cursorIndexDetection.getColumnIndexOrThrow("push_type");
            final int _cursorIndexOfTimestamp = _cursorIndexDetection.getColumnIndexOrThrow("timestamp");
            // Sized from the cursor's row count so the list does not grow while rows are added.
            final List<PushHistory> _result = new ArrayList<PushHistory>(_cursorIndexDetection.getCount());
            while (_cursorIndexDetection.moveToNext()) {
                final String _tmpMsgId;
                _tmpMsgId = _cursorIndexDetection.getString(_cursorIndexOfMsgId);
                final String _tmpMsg;
                _tmpMsg = _cursorIndexDetection.getString(_cursorIndexOfMsg);
                final String _tmpUid;
                _tmpUid = _cursorIndexDetection.getString(_cursorIndexOfUid);
                final String _tmpPushType;
                _tmpPushType = _cursorIndexDetection.getString(_cursorIndexOfPushType);
                final PushHistory _item = new PushHistory(_tmpMsgId, _tmpMsg, _tmpUid, _tmpPushType);
                _item.id = _cursorIndexDetection.getInt(_cursorIndexOfId);
                _item.timestamp = _cursorIndexDetection.getLong(_cursorIndexOfTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both run even
            // if a column lookup throws.
            _cursorIndexDetection.close();
            _statement.release();
        }
    }

    @Override
    public void insert(PushHistory history) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back, so a failed row leaves nothing behind.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long countByMsgId(String msgId) {
        final String _sql = "SELECT COUNT(id) FROM push_history WHERE msg_id = ?";
        // One bind argument, which fills the single ? in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }

        final Cursor _cursorIndexDetection = __db.query(_statement);
        try {
            final long _result;
            // An aggregate COUNT returns exactly one row, so the 0 fallback only covers an empty
            // cursor.
            if (_cursorIndexDetection.moveToFirst()) {
                _result = _cursorIndexDetection.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursorIndexDetection.close();
            _statement.release();
        }
    }
}
