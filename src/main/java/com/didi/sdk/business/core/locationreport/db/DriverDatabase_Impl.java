/*
 * Supplies the generated half of DriverDatabase: an open helper that creates the track table on
 * first open, an invalidation tracker over that table, a clearAllTables that empties it, and a
 * TrackDao_Impl made lazily. IDENTITY_HASH is written to Room's master table when the database is
 * created, and it is passed as both expected hashes to RoomOpenHelper, which compares them on each
 * open. The columns in CREATE_TRACK must match what TrackDao_Impl inserts and reads.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Written by hand in the form Room's annotation processor gives (no processor runs in this build);
 * Room's builder finds it by the name DriverDatabase_Impl. The table follows Track.
 */
public final class DriverDatabase_Impl extends DriverDatabase {
    private static final String IDENTITY_HASH = "p08-driver-track-1";
    /**
     * The column order matches the INSERT statement and the values array in TrackDao_Impl. With
     * AUTOINCREMENT, a row inserted with a null id gets a new id.
     */
    static final String CREATE_TRACK = "CREATE TABLE IF NOT EXISTS `track` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `map_extra_point_data` BLOB, "
            + "`lat` REAL, `lng` REAL, `timestamp` INTEGER, `accuracy` REAL, `speed` REAL, `direction` REAL, `provider` TEXT, "
            + "`accelerometer_x` REAL, `accelerometer_y` REAL, `accelerometer_z` REAL, "
            + "`orientation_yaw` REAL, `orientation_roll` REAL, `orientation_pitch` REAL, "
            + "`order_status` INTEGER, `track_id` TEXT, `flag_carpool` INTEGER)";

    private volatile TrackDao trackDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) matches the version in the @Database annotation; a file stored with a
        // different version would send Room into migration handling.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TRACK);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the hash so that later opens of this file can check it against
                // IDENTITY_HASH.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                        new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `track`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database for RoomDatabase's own use before the tracker starts
                // watching it.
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
        // Only the track table is watched, with no shadow tables and no view tables.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "track");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so a failure leaves the table as it was, and
            // endTransaction in the finally block always closes it.
            beginTransaction();
            db.execSQL("DELETE FROM `track`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public TrackDao trackDao() {
        if (trackDao == null) {
            synchronized (this) {
                if (trackDao == null) {
                    trackDao = new TrackDao_Impl(this);
                }
            }
        }
        return trackDao;
    }
}
