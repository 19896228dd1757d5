/*
 * Supplies Room with the open helper, invalidation tracker, table clearing and DAO that
 * MessageCenterDB declares. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops
 * and opens the single push_history table and stores IDENTITY_HASH in Room's master table. The
 * SQLite helper factory from the configuration does the file work. The DAO is made lazily, once
 * per database, and shares this instance.
 */
package com.didi.sdk.messagecenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import us.MessageRecordDao;
import us.PushHistoryDaoImpl;

/**
 * Written by hand in the form Room's annotation processor gives (no processor runs in this build);
 * Room's builder finds it by the name MessageCenterDB_Impl. The table follows PushHistory.
 */
public final class MessageCenterDB_Impl extends MessageCenterDB {
    /**
     * Written into room_master_table at creation and passed to RoomOpenHelper, which compares the
     * stored value with it when an existing file is opened.
     */
    private static final String IDENTITY_HASH = "p03-message-center-1";
    /**
     * Columns must match PushHistory. timestamp is NOT NULL, while the text columns accept null.
     */
    private static final String CREATE_PUSH_HISTORY = "CREATE TABLE IF NOT EXISTS `push_history` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `msg` TEXT, `uid` TEXT, "
            + "`push_type` TEXT, `timestamp` INTEGER NOT NULL)";

    private volatile MessageRecordDao messageRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 matches the @Database version on MessageCenterDB.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_PUSH_HISTORY);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                        new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `push_history`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Setting mDatabase and initialising the tracker on open lets the invalidation
                // tracker observe push_history on this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // push_history is the only observed table, and the empty maps mean no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "push_history");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in one transaction, and endTransaction in finally rolls it back if
            // the delete throws.
            beginTransaction();
            // AUTOINCREMENT keeps its sequence, so ids after a clear continue from the highest
            // ever used.
            db.execSQL("DELETE FROM `push_history`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public MessageRecordDao messageRecordDao() {
        if (messageRecordDao == null) {
            synchronized (this) {
                if (messageRecordDao == null) {
                    // Double-checked under this instance's lock, so every caller shares one DAO.
                    messageRecordDao = new RecordDao(this);
                }
            }
        }
        return messageRecordDao;
    }

    private static final class RecordDao extends PushHistoryDaoImpl implements MessageRecordDao {
        RecordDao(MessageCenterDB db) {
            super(db);
        }
    }
}
