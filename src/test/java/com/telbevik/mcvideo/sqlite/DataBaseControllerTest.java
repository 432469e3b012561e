/*
 * Checks the video draft store on a Robolectric application. Each test resets VideoRun, takes the
 * DataBaseController singleton, inserts drafts built by draft and reads rows back by their id in
 * string form. One test shows that at the draft limit a new draft reuses an existing row's id. The
 * other shows that a draft whose only file path is the video can be stored and then deleted.
 */
package com.telbevik.mcvideo.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.VideoRun;
import com.telbevik.mcvideo.bean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseControllerTest {

    /**
     * Every path field is built from msg, so a test can tell rows apart by getVideoMsg alone; the
     * city is fixed at 1.
     */
    private static VideoInfo draft(String skuId, String msg) {
        VideoInfo info = new VideoInfo();
        info.setSkuId(skuId);
        info.setCityId("1");
        info.setVideoPath("/takes/" + msg + ".mp4");
        info.setVideoFirstImagePath("/takes/" + msg + ".jpg");
        info.setVideoGifPath("/takes/" + msg + ".gif");
        info.setVideoMsg(msg);
        return info;
    }

    @Test
    public void draftSavedOverTheOldestKeepsThatRowsId() throws Exception {
        VideoRun.reset();
        // A limit of one draft is what makes the third insert land on an existing row.
        VideoController.getInstance().setDraftMaxCount(1);
        DataBaseController db = DataBaseController.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, db.insertVideoInfo(draft("a", "first")));
        int oldest = db.insertVideoInfo(draft("b", "second"));
        assertEquals(2, oldest);

        // With the limit reached, the second draft for b takes row 2, b's only row, instead of a
        // new id 3, while a's row 1 keeps "first".
        assertEquals(oldest, db.insertVideoInfo(draft("b", "third")));
        assertEquals("third", db.getVideoInfo(oldest + "").getVideoMsg());
        assertEquals("first", db.getVideoInfo("1").getVideoMsg());
        assertNull(db.getVideoInfo("3"));
    }

    @Test
    public void draftWithOnlyAVideoPathIsDeleted() throws Exception {
        VideoRun.reset();
        DataBaseController db = DataBaseController.getInstance(RuntimeEnvironment.getApplication());
        VideoInfo bare = draft("c", "bare");
        // With the image and gif paths cleared, the video path is the row's only file path.
        bare.setVideoFirstImagePath(null);
        bare.setVideoGifPath(null);
        int id = db.insertVideoInfo(bare);
        assertEquals("bare", db.getVideoInfo(id + "").getVideoMsg());

        db.deleteVideoInfo(id + "");
        assertNull(db.getVideoInfo(id + ""));
    }
}
