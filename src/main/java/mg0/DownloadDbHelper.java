/*
 * SQLiteOpenHelper for the download database. On first open it creates only the down_thread table,
 * which holds per-thread download progress keyed by URL. getWritableDatabase first makes sure the
 * database's parent directory exists and then opens or creates the file.
 */
package mg0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class DownloadDbHelper extends SQLiteOpenHelper {
    public final String TAG = "SpeechDBHelper--->";
    public static final String DB_NAME = "sample_speech_download.db";
    public static final int DB_VERSION = 1;

    public static final String THREAD_TAB_NAME = "down_thread";
    /**
     * _id is autoincrement and no column is unique, so inserting the same url and thread_id again
     * adds another row instead of replacing the first.
     */
    public static final String CREATE_THREAD_TABLE = "create table down_thread(" +
            "_id integer primary key autoincrement, " +
            "thread_id INTEGER, " +
            "start INTEGER, " +
            "downloaded_size INTEGER, " +
            "url TEXT)";
    public static final String FILE_TAB_NAME = "down_file";

    public final Context appContext;

    public DownloadDbHelper(Context context) {

        // Both the superclass and appContext get the application context, so the helper never
        // holds the context the caller passed in.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);

        appContext = context.getApplicationContext();

    }

    /**
     * Returns a new helper on each call; ThreadDao calls it once per operation.
     */
    public static SQLiteOpenHelper create(Context context) {
        return new DownloadDbHelper(context);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The directory must exist before super opens or creates the database file in it.
        ensureDatabaseDir();

        return super.getWritableDatabase();
    }

    /**
     * A failed mkdirs is neither thrown nor returned; the method just ends.
     */
    public final void ensureDatabaseDir() {
        File dbFile = appContext.getDatabasePath(DB_NAME);
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Failed to create database directory: ");
                stringBuilder.append(parent.getAbsolutePath());
            }
        }
    }

    /**
     * Only version 1 exists, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建立创建thread表
        db.execSQL(CREATE_THREAD_TABLE);
    }


}
