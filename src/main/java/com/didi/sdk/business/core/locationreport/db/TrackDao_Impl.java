/*
 * Turns Track objects into rows of the track table and back. Each insert binds a nineteen-slot
 * array in column order and leaves a whole group null when the Track lacks that part. Each read
 * rebuilds a group only when the group's first column is not null. Every write runs in its own
 * transaction on the shared RoomDatabase, and queries go through SimpleSQLiteQuery with bound
 * arguments.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in the form Room's annotation processor gives for TrackDao; the queries are
 * TrackDao's, with their values bound as parameters.
 */
public final class TrackDao_Impl implements TrackDao {
    private static final String INSERT = "INSERT INTO `track` (`id`,`phone`,`map_extra_point_data`,`lat`,`lng`,`timestamp`,"
            + "`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,"
            + "`orientation_yaw`,`orientation_roll`,`orientation_pitch`,`order_status`,`track_id`,`flag_carpool`) "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final RoomDatabase db;

    public TrackDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public long insertTrack(Track track) {
        // Fails fast when a suspending transaction is open on this thread; otherwise the single
        // insert commits on its own.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = insert(track);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public long[] insertTracks(List<Track> tracks) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All rows go in within one transaction, so if any insert throws none are kept; ids[i]
            // is the row id of tracks.get(i).
            long[] ids = new long[tracks.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = insert(tracks.get(i));
            }
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
        }
    }

    private long insert(Track t) {
        // A new statement is compiled for every row, in the batch insert as well.
        SupportSQLiteStatement s = db.compileStatement(INSERT);
        // Slots left null store NULL. Slot 0 is the id, 1 the phone, 2 the map data, 3 to 9 the
        // location, 10 to 15 the sensors and 16 to 18 the order.
        Object[] values = new Object[19];
        // A null id lets AUTOINCREMENT choose one; an id that is set is inserted as given, and a
        // duplicate id makes the insert throw.
        values[0] = t.mId;
        values[1] = t.mPhone;
        values[2] = MapDataTypeConverter.toBytes(t.mMapExtraPointData);
        if (t.mLocationData != null) {
            Track.LocationData l = t.mLocationData;
            // Copies seven values into slots 3 to 9, lat through provider; the sensor group below
            // fills slots 10 to 15 the same way.
            Object[] g = {l.mLat, l.mLng, l.mTimestamp, l.mAccuracy, l.mSpeed, l.mDirection, l.mProvider};
            System.arraycopy(g, 0, values, 3, g.length);
        }
        if (t.mSensorData != null) {
            Track.SensorData d = t.mSensorData;
            Object[] g = {d.mAccelerometerX, d.mAccelerometerY, d.mAccelerometerZ, d.mOrientationYaw, d.mOrientationRoll, d.mOrientationPitch};
            System.arraycopy(g, 0, values, 10, g.length);
        }
        if (t.mOrderData != null) {
            values[16] = t.mOrderData.mOrderStatus;
            values[17] = t.mOrderData.mTrackId;
            values[18] = t.mOrderData.mCarpool;
        }
        SimpleSQLiteQuery.bind(s, values);
        // Returns the new row id, which is what insertTrack and insertTracks hand back.
        return s.executeInsert();
    }

    @Override
    public List<Track> queryTracks(String phone, long limit) {
        // With phone p and a limit of 200, at most 200 rows with phone p come back. A null phone
        // matches no row, because a comparison with NULL is never true.
        return query("SELECT * FROM track  WHERE phone == ? LIMIT ?", phone, limit);
    }

    @Override
    public Track getFirstTrackByPhone(String phone) {
        List<Track> tracks = query("SELECT * FROM track  WHERE phone == ? LIMIT 1", phone);
        // An empty result gives null instead of throwing.
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    @Override
    public int deleteTracksUpTo(long lastOldestId) {
        // Deletes every row with an id at or below the given one, whatever its phone; for example,
        // 120 removes all remaining rows with ids 1 to 120.
        return delete("DELETE  FROM track WHERE id <= ?", lastOldestId);
    }

    @Override
    public int clear() {
        return delete("DELETE  FROM track");
    }

    private int delete(String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens, and the count of deleted rows is
        // returned once the transaction commits.
        SupportSQLiteStatement s = db.compileStatement(sql);
        SimpleSQLiteQuery.bind(s, args);
        db.beginTransaction();
        try {
            int count = s.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    private List<Track> query(String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        List<Track> tracks = new ArrayList<>();
        // try-with-resources closes the cursor even when read throws.
        try (Cursor c = db.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                tracks.add(read(c));
            }
        }
        return tracks;
    }

    private static Track read(Cursor c) {
        Track t = new Track();
        // Column indexes are looked up by name, so the read does not depend on column order, and a
        // missing column throws.
        t.mId = c.isNull(c.getColumnIndexOrThrow("id")) ? null : c.getLong(c.getColumnIndexOrThrow("id"));
        t.mPhone = c.getString(c.getColumnIndexOrThrow("phone"));
        t.mMapExtraPointData = MapDataTypeConverter.fromBytes(c.getBlob(c.getColumnIndexOrThrow("map_extra_point_data")));
        // A null lat means no location was stored, so mLocationData stays null, which mirrors the
        // insert.
        if (!c.isNull(c.getColumnIndexOrThrow("lat"))) {
            Track.LocationData l = new Track.LocationData();
            l.mLat = c.getDouble(c.getColumnIndexOrThrow("lat"));
            l.mLng = c.getDouble(c.getColumnIndexOrThrow("lng"));
            l.mTimestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            l.mAccuracy = c.getDouble(c.getColumnIndexOrThrow("accuracy"));
            l.mSpeed = c.getDouble(c.getColumnIndexOrThrow("speed"));
            l.mDirection = c.getDouble(c.getColumnIndexOrThrow("direction"));
            l.mProvider = c.getString(c.getColumnIndexOrThrow("provider"));
            t.mLocationData = l;
        }
        // Sensor data follows the same rule, keyed on accelerometer_x.
        if (!c.isNull(c.getColumnIndexOrThrow("accelerometer_x"))) {
            Track.SensorData d = new Track.SensorData();
            d.mAccelerometerX = c.getFloat(c.getColumnIndexOrThrow("accelerometer_x"));
            d.mAccelerometerY = c.getFloat(c.getColumnIndexOrThrow("accelerometer_y"));
            d.mAccelerometerZ = c.getFloat(c.getColumnIndexOrThrow("accelerometer_z"));
            d.mOrientationYaw = c.getFloat(c.getColumnIndexOrThrow("orientation_yaw"));
            d.mOrientationRoll = c.getFloat(c.getColumnIndexOrThrow("orientation_roll"));
            d.mOrientationPitch = c.getFloat(c.getColumnIndexOrThrow("orientation_pitch"));
            t.mSensorData = d;
        }
        // Order data is rebuilt, through the three-value constructor, only when order_status is
        // not null.
        if (!c.isNull(c.getColumnIndexOrThrow("order_status"))) {
            t.mOrderData = new Track.OrderData(c.getInt(c.getColumnIndexOrThrow("order_status")),
                    c.getString(c.getColumnIndexOrThrow("track_id")), c.getInt(c.getColumnIndexOrThrow("flag_carpool")));
        }
        return t;
    }
}
