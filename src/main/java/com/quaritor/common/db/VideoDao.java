/*
 * Room data access for the video table: insert, list, lookup by record, delete by id and record
 * rewrite.
 */
package com.quaritor.common.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert
    void insertVideo(VideoEntity entity);

    /**
     * Newest record first.
     */
    @Query("SELECT * FROM video ORDER BY id DESC")
    List<VideoEntity> getAllVideo();

    /**
     * Returns the first matching row, or null when no row has this record.
     */
    @Query("SELECT * FROM video WHERE record = :record LIMIT 1")
    VideoEntity findRepeatRecord(String record);

    @Query("SELECT * FROM video WHERE record = :record AND fileId = :fileId LIMIT 1")
    VideoEntity findVideoByRecordAndFileId(String record, int fileId);

    @Query("DELETE FROM video WHERE id = :id")
    void deleteVideo(int id);

    /**
     * Each string in the list is bound as one element of the IN list.
     */
    @Query("DELETE FROM video WHERE id IN (:ids)")
    void deleteMultiVideo(List<String> ids);

    @Query("UPDATE video SET record = :record WHERE id = :id")
    void updateRecord(String record, String id);
}
