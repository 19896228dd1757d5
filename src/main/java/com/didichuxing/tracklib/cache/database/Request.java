/*
 * Room row of the report queue. RideChecker builds it with the three-argument constructor, which
 * stamps createTime from the device clock.
 */
package com.didichuxing.tracklib.cache.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One queued security report: its request id, priority (higher goes first) and JSON body. */
@Entity(tableName = "security_tracker_requests")
public class Request {
    /**
     * Left at 0 until insert, when Room lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String requestId;
    public int priority;
    public String json;
    public long createTime;

    public Request() {
    }

    public Request(String requestId, int priority, String json) {
        this.requestId = requestId;
        this.priority = priority;
        this.json = json;
        this.createTime = System.currentTimeMillis();
    }
}
