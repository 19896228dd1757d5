/*
 * Room database at schema version 1 whose only table holds Request rows; requestDao returns the
 * object that reads and writes them.
 */
package com.didichuxing.tracklib.cache.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import n40.RequestDao;

/** The tracker's queue of security reports waiting to be sent. */
@Database(entities = {Request.class}, version = 1, exportSchema = false)
public abstract class SecurityDatabase extends RoomDatabase {
    public abstract RequestDao requestDao();
}
