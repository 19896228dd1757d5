/*
 * Manages the SQLite database that holds the city_index table, which CityIndexStore checks before
 * it uses the provider. Building a helper opens a writable database at once, which can run
 * onCreate or onUpgrade. The no-argument table methods use that opened handle, and the overloads
 * use the handle the framework passes in.
 */
package d7;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityIndexDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "didi.db";
    public static final int DB_VERSION = 26;
    public static final String TABLE_CITY_INDEX = "city_index";
    public SQLiteDatabase db = getWritableDatabase();

    public CityIndexDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL(CityIndexStore.CREATE_TABLE_CITY_INDEX);
    }

    public void dropTable() {
        db.execSQL("DROP TABLE IF EXISTS city_index");
    }

    public boolean hasCityIndexTable() {
        boolean hasTable = false;
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'city_index'", null);
        if (cursor == null) {
            return false;
        }
        // Any sqlite_master row named city_index means the table exists, and a null cursor counts
        // as absent.
        if (cursor.getCount() > 0) {
            hasTable = true;
        }
        cursor.close();
        return hasTable;
    }

    public void createTable() {
        db.execSQL(CityIndexStore.CREATE_TABLE_CITY_INDEX);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS city_index");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 1 rebuild the table from scratch, and versions 1 to 16 only create it
        // when it is missing. An upgrade from 10 to 26 therefore keeps existing rows, and versions
        // 17 and above change nothing.
        if (oldVersion < 1) {
            dropTable(db);
            onCreate(db);
        } else if (oldVersion < 17) {
            try {
                db.execSQL(CityIndexStore.CREATE_TABLE_CITY_INDEX);
            } catch (Exception ignored) {
            }
        }
    }
}
