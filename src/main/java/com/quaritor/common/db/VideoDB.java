/*
 * Room database holding the video table, built on first use and then shared as one instance for
 * the whole process.
 */
package com.quaritor.common.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaritor.core.BaseApplication;

@Database(entities = {VideoEntity.class}, version = 1, exportSchema = false)
public abstract class VideoDB extends RoomDatabase {
    // Kept volatile so the double-checked lock below publishes a fully built database to other
    // threads.
    private static volatile VideoDB sInstance;

    public abstract VideoDao videoDao();

    public static VideoDB getInstance() {
        if (sInstance == null) {
            synchronized (VideoDB.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(BaseApplication.getAppContext(), VideoDB.class, "video.db").build();
                }
            }
        }
        return sInstance;
    }
}
