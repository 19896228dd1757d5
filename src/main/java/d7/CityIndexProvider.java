/*
 * Serves the city_index table through the content-provider calls, passing projection, selection,
 * arguments, values and sort order straight to the database; the Uri never chooses rows and only
 * builds insert's result.
 */
package d7;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** The content provider behind CityIndexStore.CONTENT_URI: the city_index table of CityIndexDbHelper. */
public class CityIndexProvider extends ContentProvider {
    private CityIndexDbHelper helper;

    @Override
    public boolean onCreate() {
        // Returns true without touching the database; the helper is built on the first query or
        // write.
        return true;
    }

    private CityIndexDbHelper helper() {
        if (helper == null) {
            helper = new CityIndexDbHelper(getContext());
        }
        return helper;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper().db.query(CityIndexDbHelper.TABLE_CITY_INDEX, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper().db.insert(CityIndexDbHelper.TABLE_CITY_INDEX, null, values);
        // The database's new row id is appended to the caller's Uri, so id 12 turns .../city into
        // .../city/12.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper().db.delete(CityIndexDbHelper.TABLE_CITY_INDEX, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper().db.update(CityIndexDbHelper.TABLE_CITY_INDEX, values, selection, selectionArgs);
    }
}
