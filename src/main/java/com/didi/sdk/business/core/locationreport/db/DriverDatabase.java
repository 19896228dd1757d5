/*
 * A Room database with one table of tracks, built lazily as a single instance for the whole
 * process. Its helper methods pass straight through to trackDao, so all of the SQL lives in
 * TrackDao_Impl.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import java.util.List;

/** The driver's local database: the track cache (table track), kept per encrypted phone. */
@Database(entities = {Track.class}, version = 1, exportSchema = false)
@TypeConverters(MapDataTypeConverter.class)
public abstract class DriverDatabase extends RoomDatabase {
    public static final String NAME = "driver.db";

    // Volatile, together with the double check below, so every thread sees a fully built database
    // and only one instance is ever created.
    private static volatile DriverDatabase instance;

    public static DriverDatabase getInstance() {
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    // The file name is fixed, so all callers share one file. Building does not
                    // open it; Room opens it on the first query.
                    instance = Room.databaseBuilder(dz.AppContextHolder.getContext(), DriverDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract TrackDao trackDao();

    public long insertTrack(Track track) {
        return trackDao().insertTrack(track);
    }

    /** The first {@code limit} cached tracks of the phone. */
    public List<Track> queryUnreported(String phone, long limit) {
        return trackDao().queryTracks(phone, limit);
    }

    public int deleteTracksUpTo(long id) {
        return trackDao().deleteTracksUpTo(id);
    }

    public int deleteAll() {
        return trackDao().clear();
    }
}
