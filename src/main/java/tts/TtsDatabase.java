/*
 * Keeps a log of synthesis records in one SQLite table, one row per insertRecord call holding a
 * timestamp, an error number, the text and a day string formatted from that timestamp. getInstance
 * hands out one shared, lazily created object; openDatabase must run before any insert, delete or
 * query, because those all use the database field it assigns. close drops the helper so that a
 * later openDatabase opens it again. Rows are read back by error number and day, by a time range,
 * or counted per day, and the version 2 upgrade adds the text and day columns and fills day for
 * existing rows.
 */
package tts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class TtsDatabase {
    /**
     * Created once by getInstance and kept until resetInstance; the Context of the first caller is
     * the one retained.
     */
    public static TtsDatabase instance;
    public SQLiteDatabase database;
    public final static String DATABASE_NAME = "SynthesizerDB.db";
    /**
     * Raising this makes DatabaseHelper.onUpgrade run on existing database files.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String KEY_ID = "_id";
    public static final String KEY_TIME = "time";
    public static final String KEY_VOICE_NAME = "voiceName";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_ERROR_NUM = "errorNum";
    public static final String KEY_TEXT = "text";
    public static final String KEY_DAY = "day";

    public static final String TABLE_NAME = "tts_data";

    /**
     * Set by openDatabase and cleared by close; openDatabase does nothing while it is non-null.
     */
    public TtsDatabase.DatabaseHelper dbHelper;
    public Context context;

    /**
     *
     * set to true when opening the database fails
     *
     */
    public volatile boolean initFailed = false;

    //create table script
    public final static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_TIME + " integer,"
            + KEY_VOICE_NAME + " varchar(100),"
            + KEY_LANGUAGE + " varchar(20),"
            + KEY_ERROR_NUM + " varchar(20),"
            + KEY_TEXT + " text,"
            + KEY_DAY + " varchar(50)"
            + ")";

    /**
     * The default day is formatted once, when the class is initialized, not when the column is
     * added; onUpgrade then overwrites it row by row.
     */
    public final static String SQL_ADD_DAY_COLUMN = "ALTER TABLE " + " " + TABLE_NAME + " ADD " + " " + KEY_DAY + " varchar(50) default '" + TimeUtils.sdfDate.format(new Date()) + "'";

    public final static String SQL_ALTER_TEXT_COLUMN = "ALTER TABLE " + " " + TABLE_NAME + " ADD " + " " + KEY_TEXT + " text default ''";

    public TtsDatabase(Context applicationContext) {
        this.context = applicationContext;
    }

    public static TtsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsDatabase.class) {
                if (instance == null) {
                    instance = new TtsDatabase(context);
                }
            }
        }
        return instance;
    }

    public static String getSqlAddDayColumn() {
        return SQL_ADD_DAY_COLUMN;
    }

    /**
     * Clears only the static reference; it does not close any database held by the old object.
     */
    public static void resetInstance() {
        if (instance != null) {
            synchronized (TtsDatabase.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Synchronized so two threads cannot create two helpers. On failure the helper stays set while
     * database stays null and initFailed is true, so later calls do not retry.
     */
    public synchronized void openDatabase() {

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this.context);
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                initFailed = true;
            }
        }
    }

    public void insertRecord(long time,
                             int errorNum,String text) {

        ContentValues values = new ContentValues();
        values.put(KEY_VOICE_NAME, "chn");
        values.put(KEY_LANGUAGE, "df18");
        values.put(KEY_TIME, time);
        // The error number is stored as text, e.g. 5 becomes "5", which is the form queryErrors
        // compares against.
        values.put(KEY_ERROR_NUM, "" + errorNum);
        values.put(KEY_TEXT, text);
        // day is derived from the same time value that is stored, so countByDay and queryErrors
        // match on that formatted string.
        values.put(KEY_DAY, TimeUtils.sdfDate.format(new Date(time)));
        database.insert(TABLE_NAME, null, values);

    }

    public void close() {
        if (dbHelper != null) {

            // Clearing dbHelper is what lets a later openDatabase open the file again.
            dbHelper.close();
            dbHelper = null;
        }
    }


    public void deleteBefore(long earliest) {
        // Inclusive: a row whose time equals earliest is deleted too.
        database.delete(TABLE_NAME, KEY_TIME + "<= ?", new String[] { earliest + "" });
    }

    public Cursor queryErrors(String errorNum,String date) {
        return database.query(TABLE_NAME, new String[] {
                        KEY_TEXT, KEY_ERROR_NUM },
                KEY_ERROR_NUM + " = ? and " + KEY_DAY + " = ?",
                new String[] { errorNum, date }, null, null, null);
    }

    /**
     * Both bounds are inclusive; the caller owns the returned cursor and must close it.
     */
    public Cursor queryTimeRange(long earliest, long latest) {
        return database
                .query(TABLE_NAME, new String[] { KEY_TIME, KEY_LANGUAGE,
                                KEY_VOICE_NAME, KEY_ERROR_NUM },
                        KEY_TIME + " <= ?" + " and " + KEY_TIME + " >= ?",
                        new String[] { String.valueOf(latest),
                                String.valueOf(earliest), }, null, null, null);
    }

    public int countByDay(String date) {
        Cursor dayCursor = database.query(TABLE_NAME,
                new String[] { KEY_TIME, KEY_LANGUAGE, KEY_VOICE_NAME, KEY_ERROR_NUM },
                KEY_DAY + " = ? ", new String[] { date }, null, null, null);

        int result = 0;
        if (dayCursor != null) {
            // The count comes from the number of rows in a cursor over the matching rows, and the
            // cursor is closed here.
            result = dayCursor.getCount();
            dayCursor.close();
        }
        return result;
    }

    /**
     *
     * return Database initialize status
     *
     */
    public boolean isInitFailed() {
        return initFailed;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, TtsDatabase.DATABASE_NAME, null,
                    TtsDatabase.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
            paramSQLiteDatabase.execSQL(TtsDatabase.SQL_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Every upgrade adds both columns and then rewrites day for each existing row from its
            // stored time; onCreate already includes both columns, so fresh installs never reach
            // this.
            if (newVersion > oldVersion) {

                db.execSQL(SQL_ALTER_TEXT_COLUMN);
                db.execSQL(TtsDatabase.getSqlAddDayColumn());

                Cursor cursor = db.query(TABLE_NAME,
                        new String[]{KEY_TIME, KEY_DAY},
                        null, null, null, null, null);

                if (cursor.moveToFirst()) {
                    do {

                        ContentValues values = new ContentValues();
                        values.put(KEY_DAY, TimeUtils.sdfDate.format(cursor.getLong(0)));
                        // Rows that share a time value are all updated together, each to the same
                        // day string.
                        db.update(TABLE_NAME, values, KEY_TIME + " = ?",
                                new String[]{String.valueOf(cursor.getLong(0))});

                    } while (cursor.moveToNext());
                }
            }
        }
    }
}
