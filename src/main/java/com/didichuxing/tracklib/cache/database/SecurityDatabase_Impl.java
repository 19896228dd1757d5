/*
 * Supplies what Room needs to open the report queue. createOpenHelper creates the table and the
 * identity row on first creation, and opens through the configured SQLite factory. Each open hands
 * the connection to Room and starts invalidation tracking of that one table. requestDao hands out
 * one DAO per database.
 */
package com.didichuxing.tracklib.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import n40.RequestDao;
import n40.RequestDao_Impl;

/**
 * Written by hand in the form Room's annotation processor gives (no processor runs in this build);
 * Room's builder finds it by the name SecurityDatabase_Impl. The table follows Request.
 */
public final class SecurityDatabase_Impl extends SecurityDatabase {
    /**
     * Stored in room_master_table on creation and passed as both hashes to RoomOpenHelper, which
     * compares the stored value with it on open.
     */
    private static final String IDENTITY_HASH = "p16-security-tracker-1";
    private static final String TABLE = "security_tracker_requests";

    private volatile RequestDao requestDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 matches the version declared on SecurityDatabase.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns mirror the fields of Request; only the primitive ones are NOT NULL,
                // since requestId and json may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`requestId` TEXT, `priority` INTEGER NOT NULL, `json` TEXT, `createTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                        new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the open connection to RoomDatabase and lets the invalidation tracker
                // install its triggers on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid without inspecting the tables.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the queue table, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLE);
    }

    @Override
    public void clearAllTables() {
        // The writable connection is fetched before the transaction begins. endTransaction in
        // finally rolls the delete back if it throws before setTransactionSuccessful.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public RequestDao requestDao() {
        // Double-checked locking on the volatile field: at most one DAO is created even when
        // threads race on the first call.
        if (requestDao == null) {
            synchronized (this) {
                if (requestDao == null) {
                    requestDao = new RequestDao_Impl(this);
                }
            }
        }
        return requestDao;
    }
}
