/*
 * Exercises the Room video table and the two name helpers that read it. Each test body runs on a
 * worker thread through offMain, and the tables are emptied before each test so every test starts
 * from no rows.
 */
package com.quaritor.common;

import static com.quaritor.core.TestThreads.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoDao;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.utils.RecordFormatUtils;
import com.quaritor.create.utils.RecordSearchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordsTest {

    /**
     * Inserts a row, then reads it back by record and file id so the caller gets the row as
     * stored, including its generated id.
     */
    private static VideoEntity insert(VideoDao dao, String record, int fileId) {
        VideoEntity entity = new VideoEntity();
        entity.record = record;
        entity.fileId = fileId;
        dao.insertVideo(entity);
        return dao.findVideoByRecordAndFileId(record, fileId);
    }

    @Before
    public void clear() throws Exception {
        offMain(Executors.callable(() -> VideoDB.getInstance().clearAllTables()));
    }

    @Test
    public void daoQueriesFindUpdateAndDeleteRows() throws Exception {
        offMain(Executors.callable(this::daoQueries));
    }

    private void daoQueries() {
        VideoDao dao = VideoDB.getInstance().videoDao();
        VideoEntity a = insert(dao, "a", 10);
        VideoEntity b = insert(dao, "b", 11);
        VideoEntity c = insert(dao, "c", 12);
        assertNull(dao.findVideoByRecordAndFileId("a", 11));
        // The last insert, c, is expected first in getAllVideo.
        assertEquals(c.id, dao.getAllVideo().get(0).id);

        // The id is passed as a string; afterwards the row is found only under its new record.
        dao.updateRecord("renamed", String.valueOf(a.id));
        assertEquals(a.id, dao.findRepeatRecord("renamed").id);
        assertNull(dao.findRepeatRecord("a"));

        dao.deleteMultiVideo(Arrays.asList(String.valueOf(a.id), String.valueOf(b.id)));
        // Deleting an id with no row is expected to change nothing, so only c is left.
        dao.deleteVideo(999);
        List<VideoEntity> left = dao.getAllVideo();
        assertEquals(1, left.size());
        assertEquals("c", left.get(0).record);
    }

    @Test
    public void newNamesCountUpAndCopiesGainASuffix() throws Exception {
        offMain(Executors.callable(this::naming));
    }

    private void naming() {
        VideoDao dao = VideoDB.getInstance().videoDao();
        insert(dao, "2024010501", 1);
        insert(dao, "2024010502", 2);
        insert(dao, "2024010509", 3);
        // With suffixes 01, 02 and 09 stored, 01 gives 03, the first unused number above it, and
        // 09 gives 10.
        assertEquals("2024010503", RecordFormatUtils.formatName("2024010501"));
        assertEquals("2024010510", RecordFormatUtils.formatName("2024010509"));

        insert(dao, "x副本", 4);
        // A name already in the table gets 副本 appended once more; a name not in the table comes
        // back unchanged.
        assertEquals("x副本副本", RecordSearchUtils.sameNameSearch("x副本"));
        assertEquals("y副本", RecordSearchUtils.sameNameSearch("y副本"));
    }
}
