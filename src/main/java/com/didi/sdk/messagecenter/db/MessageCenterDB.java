/*
 * Declares the Room database for push_history and hands out one instance per process.
 */
package com.didi.sdk.messagecenter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import us.MessageRecordDao;
import us.PushHistory;

/** The message center's database: the history of the pushes that arrived (table push_history). */
@Database(entities = {PushHistory.class}, version = 1, exportSchema = false)
public abstract class MessageCenterDB extends RoomDatabase {
    public static final String NAME = "message_center.db";

    // volatile lets the double-checked read in getInstance see a fully built database.
    private static volatile MessageCenterDB instance;

    public static MessageCenterDB getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageCenterDB.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity, and the
                    // second null check stops two threads from each building one.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MessageCenterDB.class, NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract MessageRecordDao messageRecordDao();
}
