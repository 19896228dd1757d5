/*
 * Reads and replaces the city list held behind a content provider, converting between CityIndex
 * objects and ContentValues keyed by the city_index column names. Both entry points first use a
 * CityIndexDbHelper to make sure the local table exists, and give up if that check throws. Reading
 * runs on the caller's thread, while replacing clears the provider and inserts every city from a
 * new background thread.
 */
package d7;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import a7.CityIndex;

public class CityIndexStore {

    public static final String CITY_ID = "cityid";
    public static final String CITY_NAME = "cityName";
    /**
     * These column names must match the keys in buildValues and the cursor reads in queryCityList.
     */
    public static final String CREATE_TABLE_CITY_INDEX = "create table if not exists city_index(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);";
    public static final String GROUP_NAME = "groupName";
    public static final String ID_STRING = "_id";
    public static final String TAGS = "tags";
    /**
     * This is not final, so reassigning it redirects every later query, delete and insert that
     * goes through it.
     */
    public static Uri CONTENT_URI = Uri.parse("content://com.didi.gf.driver/city_index");
    public static CityIndexStore instance;

    public static ContentValues toValues(CityIndex cityIndex) {
        return buildValues(cityIndex);
    }

    /** Recreates the local table only when sqlite_master lacks it; the helper is closed after. */
    private static void ensureCityIndexTable(Context context) {
        CityIndexDbHelper cityIndexDbHelper = new CityIndexDbHelper(context);
        try {
            // The drop runs only when the table is already missing, so existing rows are never
            // lost here.
            if (!cityIndexDbHelper.hasCityIndexTable()) {
                cityIndexDbHelper.dropTable();
                cityIndexDbHelper.createTable();
            }
        } finally {
            cityIndexDbHelper.close();
        }
    }

    public static List<CityIndex> queryCityList(final Context context) {
        // Make sure the local table exists before reading through the provider
        try {
            ensureCityIndexTable(context);
        } catch (Exception ignored) {
            // A null result signals that the table check failed. An empty list means the provider
            // returned no rows or its query failed.
            return null;
        }
        ArrayList<CityIndex> cityList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // Any exception while reading rows is caught below, and the cities already added
                // are still returned.
                while (cursor.moveToNext()) {
                    CityIndex cityIndex = new CityIndex();
                    cityIndex.cityID = cursor.getInt(cursor.getColumnIndex("cityid"));
                    cityIndex.cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                    cityIndex.groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                    cityIndex.tags = cursor.getString(cursor.getColumnIndex("tags"));
                    cityList.add(cityIndex);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityList;
    }

    /**
     * Lazily creates one shared instance, synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized CityIndexStore getInstance() {
        if (instance == null) {
            instance = new CityIndexStore();
        }
        return instance;
    }

    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    public static ContentValues buildValues(CityIndex cityIndex) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cityid", cityIndex.cityID);
        contentValues.put("cityName", cityIndex.cityName);
        contentValues.put("groupName", cityIndex.groupName);
        contentValues.put("tags", cityIndex.tags);
        return contentValues;
    }

    public static void replaceAllCities(final Context context, final ArrayList<CityIndex> cities) {
        try {
            ensureCityIndexTable(context);
        } catch (Exception ignored) {
            return;
        }
        // Clear the provider and insert all cities in one batch off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed delete is only printed, so the inserts below still run on top of any
                // remaining rows.
                try {
                    context.getContentResolver().delete(CityIndexStore.getContentUri(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All inserts go in one applyBatch call, but the delete above is a separate call,
                // so a query made in between can see no rows.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // The list is iterated on the worker thread after replaceAllCities has returned,
                // so later changes by the caller can show up.
                for (CityIndex cityIndex : cities) {
                    operations.add(ContentProviderOperation.newInsert(CityIndexStore.getContentUri()).withValues(CityIndexStore.toValues(cityIndex)).build());
                }
                try {
                    context.getContentResolver().applyBatch("com.didi.gf.driver", operations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
