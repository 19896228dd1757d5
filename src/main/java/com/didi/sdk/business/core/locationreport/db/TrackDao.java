/*
 * Declares Room data access for the track table: inserts of single rows or batches, reads of rows
 * for one phone, and deletes by id threshold or of the whole table.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackDao {

    /**
     * SQLite's insert reports -1 when no row was written, and this constant names that value for
     * callers checking insert results.
     */
    long INVALID_ROW_ID = -1;

    @Insert
    long insertTrack(Track track);

    @Insert
    long[] insertTracks(List<Track> tracks);

    /**
     * There is no ORDER BY, so when limit is below the row count, SQLite decides which rows
     * return.
     */
    @Query("SELECT *" +
            " FROM track " +
            " WHERE phone == :phone" +
            " LIMIT :limit")
    List<Track> queryTracks(String phone, long limit);

    @Query("SELECT *" +
            " FROM track " +
            " WHERE phone == :phone" +
            " LIMIT 1")
    Track getFirstTrackByPhone(String phone);

    /**
     * The delete ignores phone. For example, lastOldestId 50 removes every row with id up to 50
     * for all phones.
     */
    @Query("DELETE " +
            " FROM track" +
            " WHERE id <= :lastOldestId")
    int deleteTracksUpTo(long lastOldestId);

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE " +
            " FROM track")
    int clear();
}
