/*
 * Stores home messages in a one-table SQLite database, through a singleton created lazily on the
 * app context. Each row holds the message id as primary key, the read flag and push time as
 * columns for counting and ordering, and the whole message as Gson JSON, which query decodes back.
 * insert and delete write the table and then tell every registered MsgListener; insert picks
 * between received and updated by whether the id was stored before. The static readers all go
 * through query, newest push time first.
 */
package com.didi.sdk.business.core.msg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.ktx.AppContextKt;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home messages kept on the device: one row per message id, with the message as JSON. A message
 * is displayable while it has not expired and has not been cancelled (could_cancel 2).
 */
public final class HomeMsgDb extends SQLiteOpenHelper {
    private static final String TABLE = "home_msg";
    private static volatile HomeMsgDb instance;
    private final Gson gson = new Gson();
    /**
     * CopyOnWriteArrayList, so listeners can be added or removed, even from inside a callback,
     * while a notification loop runs.
     */
    private final List<MsgListener> listeners = new CopyOnWriteArrayList<>();

    /** Told of every message kept, replaced or removed. */
    public interface MsgListener {
        void onMsgReceived(HomeMsg msg);

        void onMsgUpdated(HomeMsg msg);

        void onMsgDeleted(HomeMsg msg);
    }

    public void addListener(MsgListener listener) {
        // A listener is registered only once, however often it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MsgListener listener) {
        listeners.remove(listener);
    }

    private HomeMsgDb(Context context) {
        // Database file home_msg.db at schema version 1.
        super(context, "home_msg.db", null, 1);
    }

    public static HomeMsgDb getInstance() {
        // Double-checked against the volatile field, so only one instance is built even when the
        // first calls race.
        if (instance == null) {
            synchronized (HomeMsgDb.class) {
                if (instance == null) {
                    instance = new HomeMsgDb(AppContextKt.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // read and push_time are copied out of the message so that getCount and the newest-first
        // order need no JSON parsing; the JSON holds everything else.
        db.execSQL("CREATE TABLE " + TABLE + " (msg_id TEXT PRIMARY KEY, read INTEGER NOT NULL,"
                + " push_time INTEGER NOT NULL, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps the message; one with the same id is replaced. */
    public void insert(HomeMsg msg) {
        // A null message or one without an id is dropped without notice.
        if (msg == null || msg.mMsgId == null) {
            return;
        }
        // Looked up before writing, since after the replace every id would seem known.
        boolean kept = findById(msg.mMsgId) != null;
        ContentValues values = new ContentValues();
        values.put("msg_id", msg.mMsgId);
        values.put("read", msg.isRead() ? 1 : 0);
        values.put("push_time", msg.mPushTimeInSeconds);
        values.put("json", gson.toJson(msg));
        // CONFLICT_REPLACE swaps out the row that has the same msg_id.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Listeners run on the caller's thread after the write, so they can already read the new
        // row.
        for (MsgListener listener : listeners) {
            if (kept) {
                listener.onMsgUpdated(msg);
            } else {
                listener.onMsgReceived(msg);
            }
        }
    }

    public void update(HomeMsg msg) {
        // Same as insert, so an id not yet stored reports onMsgReceived rather than onMsgUpdated.
        insert(msg);
    }

    public void delete(HomeMsg msg) {
        if (msg != null && msg.mMsgId != null) {
            // Listeners hear onMsgDeleted even when no row had that id.
            getWritableDatabase().delete(TABLE, "msg_id = ?", new String[]{msg.mMsgId});
            for (MsgListener listener : listeners) {
                listener.onMsgDeleted(msg);
            }
        }
    }

    /** Every kept message, newest first. */
    public static List<HomeMsg> loadAll() {
        // No filter: expired and cancelled messages are included.
        return getInstance().query(null, null);
    }

    public static HomeMsg findById(String msgId) {
        // msg_id is the primary key, so at most one row matches.
        List<HomeMsg> list = getInstance().query("msg_id = ?", new String[]{msgId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The unread messages. */
    public static int getCount() {
        // Counts the rows whose read column is 0, as insert stored it from isRead().
        try (Cursor c = getInstance().getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE read = ?", new String[]{"0"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The messages to show, newest first. */
    public static List<HomeMsg> queryDisplayable() {
        List<HomeMsg> result = new ArrayList<>();
        for (HomeMsg msg : loadAll()) {
            // The same test as HomeMsg.isHidden, applied in memory after every row is loaded.
            if (!msg.isExpired() && msg.mCouldCancel != 2) {
                result.add(msg);
            }
        }
        return result;
    }

    private List<HomeMsg> query(String selection, String[] args) {
        List<HomeMsg> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, selection, args, null, null,
                "push_time DESC")) {
            while (c.moveToNext()) {
                // Each message is rebuilt from its JSON, so mRead comes from the JSON copy, which
                // insert writes together with the read column.
                result.add(gson.fromJson(c.getString(0), HomeMsg.class));
            }
        }
        return result;
    }
}
