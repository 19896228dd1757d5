/*
 * Room DAO over the security_tracker_requests table. Writes go straight to the open helper's
 * writable database. insert stores the generated row id back into the Request; update and remove
 * then match on that id. deleteRequestById instead removes every row with a given requestId. Reads
 * build a SimpleSQLiteQuery and map each cursor row into a new Request by column name.
 */
package n40;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in the form Room's annotation processor gives for {@link RequestDao} (no processor
 * runs in this build): the same statements, with the values as parameters.
 */
public final class RequestDao_Impl implements RequestDao {
    private static final String TABLE = "security_tracker_requests";
    private final RoomDatabase db;

    public RequestDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    private SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    /**
     * id is left out, so insert lets the database assign it and update never changes it.
     */
    private static ContentValues values(Request r) {
        ContentValues v = new ContentValues();
        v.put("requestId", r.requestId);
        v.put("priority", r.priority);
        v.put("json", r.json);
        v.put("createTime", r.createTime);
        return v;
    }

    @Override
    public void insertRequest(Request request) {
        // Under CONFLICT_ABORT a constraint clash aborts the statement; the returned row id
        // becomes request.id, so the same object can later be updated or removed.
        request.id = writable().insert(TABLE, SQLiteDatabase.CONFLICT_ABORT, values(request));
    }

    @Override
    public void updateRequest(Request request) {
        // Rewrites the four data columns of the row with this id; if no row matches, nothing
        // changes.
        writable().update(TABLE, SQLiteDatabase.CONFLICT_ABORT, values(request), "id = ?", new Object[]{request.id});
    }

    @Override
    public void removeRequest(Request request) {
        writable().delete(TABLE, "id = ?", new Object[]{request.id});
    }

    @Override
    public List<Request> getRequestsById(String requestId) {
        return query("SELECT * FROM security_tracker_requests WHERE requestId = ?", requestId);
    }

    @Override
    public List<Request> getAllRequests() {
        return query("SELECT * FROM security_tracker_requests");
    }

    @Override
    public List<Request> getTopRequests(int num) {
        // Highest priority first, at most num rows: priorities 9, 5 and 2 with num 2 give 9 and 5.
        // Rows with equal priority come back in no promised order.
        return query("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT ?", num);
    }

    @Override
    public void deleteRequestById(String requestId) {
        // Matches on requestId, not id, so every row sharing it goes at once.
        writable().execSQL("DELETE FROM security_tracker_requests WHERE requestId = ?", new Object[]{requestId});
    }

    private List<Request> query(String sql, Object... args) {
        List<Request> list = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws.
        try (Cursor c = db.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                Request r = new Request();
                // getColumnIndexOrThrow fails with an IllegalArgumentException if a column is
                // absent, instead of reading a wrong index.
                r.id = c.getLong(c.getColumnIndexOrThrow("id"));
                r.requestId = c.getString(c.getColumnIndexOrThrow("requestId"));
                r.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
                r.json = c.getString(c.getColumnIndexOrThrow("json"));
                r.createTime = c.getLong(c.getColumnIndexOrThrow("createTime"));
                list.add(r);
            }
        }
        return list;
    }
}
