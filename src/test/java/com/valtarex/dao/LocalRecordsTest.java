/*
 * Exercises two local database DAOs directly, without any screen: VideoPlayRecordDao, keyed by
 * video and user, and LiveCoverRecordDao, keyed by user, course and number. Each test begins with
 * NewProcess.begin and creates its table before using it.
 */
package com.valtarex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtarex.record.VideoPlayBean;
import com.zalrabex.duoteach.host.NewProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local database's stores and reads that the screens rest on: a video's play record per user
 * (where playing resumes) and the live cover chosen for a course; their tables are made at start.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

    @Before
    public void newProcess() throws Exception {
        NewProcess.begin();
    }

    @Test
    public void aPlayRecordIsKeptPerVideoAndUserAndUpdatedInPlace() {
        VideoPlayRecordDao records = new VideoPlayRecordDao();
        records.createTable();
        // Inserting and then updating the same video and user means getRecord must return the
        // updated values, so the row is changed in place.
        records.insert("v1", "u1", "course", "Scales", "0-30", "30", 0);

        records.update("v1", "u1", "course", "Scales", "0-30,30-95", "95", 1);

        VideoPlayBean played = records.getRecord("v1", "u1");
        assertEquals("95", played.getLastPlayTime());
        assertEquals("0-30,30-95", played.getPlayTimeArr());
        assertEquals(1, played.getPlayStatus());
        assertTrue(records.hasRecord("v1", "u1"));
        // Another user watching the same video has no record.
        assertFalse(records.hasRecord("v1", "u2"));
    }

    @Test
    public void aCoverIsFoundByUserCourseAndNumberUntilDeleted() {
        LiveCoverRecordDao covers = new LiveCoverRecordDao();
        covers.createTable();
        // insertRecord takes the user, then the number, then the course, while the queries take
        // the user, the course, then the number.
        covers.insertRecord("u1", "3", "cp9", "Piano", "https://cdn.example/cover.png", "/sdcard/cover.png");

        assertEquals("https://cdn.example/cover.png", covers.queryCoverUrl("u1", "cp9", "3"));
        assertEquals("/sdcard/cover.png", covers.queryOriginalUrl("u1", "cp9", "3"));
        // A lookup that finds nothing returns an empty string.
        assertEquals("", covers.queryCoverUrl("u2", "cp9", "3"));

        covers.deleteRecord("u1", "cp9", "3");
        // After the delete, the same key finds nothing and returns an empty string again.
        assertEquals("", covers.queryCoverUrl("u1", "cp9", "3"));
    }
}
