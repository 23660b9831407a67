package com.quaritor.common.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One video record: fileId is the MediaStore id of the video, or -1 and -2 for the bundled tutorials.
 */
@Entity(tableName = "video")
public class VideoEntity {
    /**
     * Room assigns the id on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int fileId;

    public String record;
}
