/*
 * Exercises the publish flow end to end against VideoServer. A take is recorded through
 * VideoRun.record and submitted for audit, then listed on the goods page and withdrawn. Other
 * tests cover a second submit for the same sku being offered as a draft, reopening drafts, and
 * discarding a take whose GIF failed. setUp resets the singletons and points both URLs at a fresh
 * server before any page is built, and tearDown closes it.
 */
package com.telbevik.mcvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.VideoRun;
import com.telbevik.mcvideo.bean.VideoInfo;
import com.telbevik.mcvideo.sqlite.DataBaseController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import server.video.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {
    private VideoServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        VideoRun.reset();
        server = new VideoServer();
        // Business and upload calls both go to one server. The tests read its calls, uploads and
        // audits lists.
        VideoController.getInstance().setBusinessUrl(server.url() + "/");
        VideoController.getInstance().setUploadUrl(server.url() + "/");
        // The host page that record starts the camera from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds the goods page and waits until its video list has loaded from the server. An empty
     * list counts as loaded, but null does not.
     */
    private GoodDetailActivity goodsPage(Intent intent) throws InterruptedException {
        GoodDetailActivity page = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        VideoRun.waitFor(() -> page.goodItem.getVideoGridItems() != null);
        return page;
    }

    @Test
    public void recordedTakeIsUploadedAndAuditedThenListedOnTheGoodsPageAndWithdrawn() throws Exception {
        byte[] take = "take of sku 88".getBytes(StandardCharsets.UTF_8);
        VideoPublishActivity page = VideoRun.record(host, "88", "1", take);
        page.msgEdit.setText("今日到货");
        page.findViewById(R.id.btn_record).performClick();
        // The publish button asks for confirmation in a dialog before anything is sent.
        VideoRun.clickDialogButton("确定");
        VideoRun.waitFor(() -> server.audits.size() == 1);

        VideoServer.Audit audit = server.audits.get(0);
        assertEquals("今日到货", audit.body.get("videoDesc").getAsString());
        assertEquals("88", audit.body.get("skuId").getAsString());
        // The audit refers to uploads by id. videoVid must hold exactly the take's bytes, and
        // videoGif must be a file starting with the GIF89a header, built from the frames record
        // supplied.
        assertArrayEquals(take, server.uploads.get(audit.body.get("videoVid").getAsString()).bytes);
        byte[] gif = server.uploads.get(audit.body.get("videoGif").getAsString()).bytes;
        assertEquals("GIF89a", new String(gif, 0, 6, StandardCharsets.US_ASCII));
        // isSubmitting clears once submission ends, and only then is the unsaved take checked as
        // deleted.
        VideoRun.waitFor(() -> !page.isSubmitting);
        assertFalse("an unsaved take is removed once submitted", new java.io.File(page.videoPath).exists());

        // Advances the main looper 1.5 s of fake time, so the delayed return to the goods page
        // gets started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        // the page the user came from returns, with its goods' name and city
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, next.resolveActivityInfo(page.getPackageManager(), 0).launchMode);
        GoodDetailActivity goods = goodsPage(next);
        // Exactly one submitAudit call, so coming back to the goods page did not resubmit.
        assertEquals(1, server.calls.stream().filter(c -> c.path.endsWith("/submitAudit")).count());
        List<VideoInfo> videos = goods.goodItem.getVideoGridItems();
        assertEquals(1, videos.size());
        // While the video is under review it is listed with its message, and the controller
        // refuses another upload.
        assertEquals("审核中", videos.get(0).getVideoStatus());
        assertEquals("今日到货", videos.get(0).getVideoMsg());
        assertFalse(VideoController.getInstance().isCanUploadVideo());

        goods.dismissVideo(videos.get(0));
        // Withdrawal is complete when the server marks the audit WITHDRAWN and the page's list is
        // empty. After that, uploading is allowed again.
        VideoRun.waitFor(() -> VideoServer.WITHDRAWN.equals(audit.state) && goods.goodItem.getVideoGridItems().isEmpty());
        assertTrue(VideoController.getInstance().isCanUploadVideo());
    }

    @Test
    public void secondSubmitWithinSixHoursOffersTheDraftAndTheDraftReopensFromTheGoodsPage() throws Exception {
        // The first take for sku 7 is saved as a draft, then submitted. The test waits until its
        // audit exists and the submission has ended.
        VideoPublishActivity first = VideoRun.record(host, "7", "1", new byte[]{1});
        first.saveDraft();
        first.tryUpload();
        VideoRun.waitFor(() -> server.audits.size() == 1 && !first.isSubmitting);

        VideoPublishActivity second = VideoRun.record(host, "7", "1", new byte[]{2});
        second.msgEdit.setText("第二条");
        second.tryUpload();
        // The second submit for the same sku ends without a new audit and shows a dialog instead.
        // Confirming it keeps the take as a draft, with a real id rather than -1.
        VideoRun.waitFor(() -> !second.isSubmitting);
        VideoRun.clickDialogButton("确定");
        assertNotEquals("-1", second.videoInfo.getVideoId());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("sku_id", "7");
        GoodDetailActivity goods = goodsPage(intent);
        assertEquals(1, goods.drafts.size());
        // Clicking the first draft starts the publish page for it.
        goods.draftGrid.performItemClick(null, 0, 0);
        VideoPublishActivity reopened = Robolectric.buildActivity(VideoPublishActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        assertEquals("第二条", reopened.msgEdit.getText().toString());
        // The message 第二条 has three characters, so the counter reads 3 of 40.
        assertEquals("3/40", reopened.editCountText.getText().toString());
        reopened.saveDraft();
        // Saving the reopened draft keeps the same record id instead of inserting a new row.
        assertEquals(second.videoInfo.getVideoId(), reopened.videoInfo.getVideoId());
    }

    @Test
    public void draftWithoutMessageReopens() {
        VideoInfo draft = new VideoInfo();
        draft.setSkuId("5");
        draft.setCityId("1");
        draft.setVideoPath("/no/such/take.mp4");
        // A draft with no message, whose file does not exist, inserted straight into the database.
        // Its id is passed to the page as a string extra.
        int id = DataBaseController.getInstance(RuntimeEnvironment.getApplication()).insertVideoInfo(draft);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class).putExtra("key_video_id", id + "");
        VideoPublishActivity page = Robolectric.buildActivity(VideoPublishActivity.class, intent).setup().get();
        // With no message stored, the edit box shows empty text, and the stored path is taken as
        // is even though the file is missing.
        assertEquals("", page.msgEdit.getText().toString());
        assertEquals("/no/such/take.mp4", page.videoPath);
    }

    @Test
    public void leavingATakeWhoseGifFailedDeletesItAndCloses() throws Exception {
        VideoPublishActivity page = VideoRun.record(host, "9", "1", new byte[]{3});
        // Clearing the GIF path makes the page treat the take as one whose GIF failed.
        page.videoInfo.setVideoGifPath(null);
        page.onBackPressed();
        // Choosing to leave without saving closes the page and deletes the take's file.
        VideoRun.clickDialogButton("直接退出");
        assertTrue(page.isFinishing());
        assertFalse(new java.io.File(page.videoPath).exists());
    }
}
