/*
 * Singleton data access for per-thread download progress stored in down_thread. Each method builds
 * a new helper, opens a writable database and closes it when done. The synchronized methods
 * serialize through the single shared instance. saveThreads inserts rows for a URL, updateThread
 * rewrites downloaded_size on existing rows, getThreads reads them back as a map from thread id to
 * size, and deleteThreads removes all rows for a URL.
 */
package mg0;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class ThreadDao {
    public ThreadDao() {
    }

    public static ThreadDao getInstance() {
        // The holder class is initialized on the first call here, and that is when INSTANCE is
        // created.
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static ThreadDao INSTANCE = new ThreadDao();
    }

    /**
     * Returns an empty map when the URL has no rows. If one thread_id appears in several rows, put
     * keeps the value from the row read last.
     */
    public synchronized Map<Integer, Integer> getThreads(Context context, String path) {
        SQLiteDatabase db = DownloadDbHelper.create(context).getWritableDatabase();
        Map<Integer, Integer> threads = new HashMap<Integer, Integer>();
        Cursor cursor = db.query(DownloadDbHelper.THREAD_TAB_NAME, null, "url = ?", new String[]{path}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int threadId = 0;
                int downloadLength = 0;
                // Column indices are looked up once before the loop, not per row.
                int idIndex = cursor.getColumnIndex("thread_id");
                int downIndex = cursor.getColumnIndex("downloaded_size");
                do {
                    threadId = cursor.getInt(idIndex);
                    downloadLength = cursor.getInt(downIndex);
                    threads.put(threadId, downloadLength);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return threads;
    }

    /**
     * 保存下载线程
     *
     * @param path 下载目标的根路径
     */
    public synchronized void saveThreads(Context context, String path, Map<Integer, Integer> map) {
        SQLiteDatabase db = DownloadDbHelper.create(context).getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused; every row overwrites all three keys, so no value leaks
            // between rows. Calling this twice for one path duplicates the rows rather than
            // updating them.
            ContentValues values = new ContentValues();
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                values.put("url", path);
                values.put("thread_id", entry.getKey());
                values.put("downloaded_size", entry.getValue());
                db.insert(DownloadDbHelper.THREAD_TAB_NAME, "", values);
            }
            // If an insert throws first, endTransaction runs without success being set, and none
            // of the inserts for the map are kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除下载线程
     *
     * @param path 下载目标的根路径
     */
    public synchronized void deleteThreads(Context context, String path) {
        SQLiteDatabase db = DownloadDbHelper.create(context).getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "url = ?";

            // Removes every thread row for the URL, e.g. after a finished download, so a later
            // getThreads returns an empty map.
            db.delete(DownloadDbHelper.THREAD_TAB_NAME, sql, new String[]{path});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
    /**
     * Rows are ordered by version ascending, so moveToLast reads the highest one. Returns -1 if
     * there are no rows, or no down_file table (the helper does not create one).
     */
    public int getVersion(Context context) {
        SQLiteDatabase db = DownloadDbHelper.create(context).getWritableDatabase();
        // onCreate never creates down_file, and querying a missing table would throw, so the
        // table's presence is checked in sqlite_master first.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
                new String[]{DownloadDbHelper.FILE_TAB_NAME}) == 0) {
            db.close();
            return -1;
        }
        Cursor cursor = db.query(DownloadDbHelper.FILE_TAB_NAME, new String[]{"version"}, null, null, null, null, "version");
        int version = -1;
        if (cursor != null) {
            if (cursor.moveToLast()) {
                version = cursor.getInt(cursor.getColumnIndex("version"));
            }
        }
        db.close();
        return version;
    }
    /**
     * 更新下载进度
     *
     * @param path     下载目标的根路径
     * @param threadId 线程Id
     * @param pos      线程下载进度
     * @return 更新成功的行数
     */
    public synchronized int updateThread(Context context, String path, int threadId, long pos) {
        // Returns the number of rows changed. This is 0 when saveThreads has not stored a row for
        // this path and threadId, because update never inserts one.
        int update = 0;
        SQLiteDatabase db = DownloadDbHelper.create(context).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("downloaded_size", pos);
            String sql = "url = ? AND thread_id = ?";
            update = db.update(DownloadDbHelper.THREAD_TAB_NAME, values, sql, new String[]{path,
                    String.valueOf(threadId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return update;
    }

}
