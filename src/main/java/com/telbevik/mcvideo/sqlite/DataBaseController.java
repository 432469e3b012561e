/*
 * Process-wide singleton over one writable SQLite database of video drafts, where each row has an
 * autoincrement id and belongs to a sku_id. Reads turn rows into VideoInfo objects. Delete methods
 * first query the stored video, image and GIF paths and remove those files through FileUtils, then
 * remove the rows, except deleteVideoList, which only removes files. Inserts keep each SKU at
 * VideoController's draft limit by reusing its oldest row. create_date holds the millisecond time
 * a row was last written, and it drives ordering and age-based cleanup.
 */
package com.telbevik.mcvideo.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.bean.VideoInfo;
import com.telbevik.mcvideo.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataBaseController {

    /**
     * This name is appended to the app's external DataBase directory to form the full file path
     * given to DBHelper.
     */
    private static String dateName = "/video.db";
    private static DataBaseController instance;
    /**
     * Opened once in the constructor and shared by every method; getSqLiteDatabase hands out the
     * same handle.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * An absolute path is passed instead of a bare name, so the file lives in external app storage
     * rather than the default databases directory. Version 2 makes DBHelper.onUpgrade run for
     * version-1 files.
     */
    private DataBaseController(Context context) {
        // 获得数据库文件路径
        File dataBasePath = context.getExternalFilesDir("DataBase");
        // 得到一个可写的SQLiteDatabase对象
        sqLiteDatabase = new DBHelper(context, dataBasePath.getAbsolutePath() + dateName, null, 2).getWritableDatabase();
    }

    /**
     * Only the first caller's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DataBaseController getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseController(context);
        }
        return instance;
    }


    /**
     * Removes one draft. Its files are deleted first, while their paths can still be read from the
     * row, and then the row itself is deleted.
     */
    public void deleteVideoInfo(String id) {
        String[] projection = {
                "video_path",
                "video_image_path",
                "video_gif_path"
        };
        String selection = "id=?";
        String[] selectionArgs = {id};
        Cursor cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, null);
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped; an
        // unknown id deletes nothing.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String videoStr = cursor.getString(0);
            String videoImageStr = cursor.getString(1);
            String videoGifStr = cursor.getString(2);
            // The image and GIF columns are nullable, so those paths are checked before deleting.
            FileUtils.delete(new File(videoStr));
            if (videoImageStr != null) FileUtils.delete(new File(videoImageStr));
            if (videoGifStr != null) FileUtils.delete(new File(videoGifStr));
            cursor.moveToNext();
        }
        sqLiteDatabase.delete("drafts", "id = ?", selectionArgs);
    }

    /**
     * Deletes only the files of drafts written before videoCreateDate and leaves their rows;
     * deleteVideos(int) removes those rows right after calling this method.
     */
    public void deleteVideoList(long videoCreateDate) {
        String[] projection = {
                "video_path",
                "video_image_path",
                "video_gif_path"
        };
        String selection = "create_date < ?";
        // The cutoff is bound as text, but create_date has INTEGER affinity, so SQLite compares
        // numerically: a cutoff of 1000 matches a row with create_date 999 and not one with 1000.
        String[] selectionArgs = {"" + videoCreateDate};
        // Rows come oldest first; the order does not change which files are deleted.
        String sortOrder = "create_date asc";
        Cursor cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String videoStr = cursor.getString(0);
            String videoImageStr = cursor.getString(1);
            String videoGifStr = cursor.getString(2);
            FileUtils.delete(new File(videoStr));
            if (videoImageStr != null) FileUtils.delete(new File(videoImageStr));
            if (videoGifStr != null) FileUtils.delete(new File(videoGifStr));
            cursor.moveToNext();
        }
    }

    /**
     * Deletes every draft of one SKU: all of its files first, then all of its rows.
     */
    public void deleteVideos(String skuId) {
        String[] projection = {
                "video_path",
                "video_image_path",
                "video_gif_path"
        };
        String selection = "sku_id=?";
        String[] selectionArgs = {skuId};
        String sortOrder = "create_date desc";
        Cursor cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String videoStr = cursor.getString(0);
            String videoImageStr = cursor.getString(1);
            String videoGifStr = cursor.getString(2);
            FileUtils.delete(new File(videoStr));
            if (videoImageStr != null) FileUtils.delete(new File(videoImageStr));
            if (videoGifStr != null) FileUtils.delete(new File(videoGifStr));
            cursor.moveToNext();
        }
        selection = "sku_id=?";
        selectionArgs = new String[]{skuId};
        // The row delete uses the same sku_id filter as the query, so it removes exactly the rows
        // whose files were just deleted.
        sqLiteDatabase.delete("drafts", selection, selectionArgs);
    }

    /**
     * Returns the draft with this id as a VideoInfo, or null when no row matches and the loop
     * never runs.
     */
    public VideoInfo getVideoInfo(String id) {
        String[] projection = {
                "id",
                "sku_id",
                "city_id",
                "video_msg",
                "video_path",
                "video_image_path",
                "video_gif_path",
                "create_date",
                "video_create_date",
                "video_vid",
                "video_gif_fid"

        };
        String selection = "id=?";
        String[] selectionArgs = new String[]{id};
        Cursor cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        VideoInfo videoInfo = null;
        // id is the primary key, so the loop runs at most once. The column indexes below follow
        // the projection order.
        while (!cursor.isAfterLast()) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoId(cursor.getString(0));
            videoInfo.setSkuId(cursor.getString(1));
            videoInfo.setCityId(cursor.getString(2));
            videoInfo.setVideoMsg(cursor.getString(3));
            videoInfo.setVideoPath(cursor.getString(4));
            videoInfo.setVideoFirstImagePath(cursor.getString(5));
            videoInfo.setVideoGifPath(cursor.getString(6));
            // create_date is the millisecond time the row was last written; video_create_date is 0
            // for rows that existed before the version-2 upgrade.
            videoInfo.setCreateDate(cursor.getLong(7));
            videoInfo.setVideoCreateDate(cursor.getLong(8));
            videoInfo.setUploadVid(cursor.getString(9));
            videoInfo.setUploadGifFid(cursor.getString(10));
            cursor.moveToNext();
        }
        return videoInfo;
    }

    /**
     * Returns one SKU's drafts, newest first, as new VideoInfo objects with the checked flag
     * cleared.
     */
    public List<VideoInfo> getVideoList(String skuId) {
        String[] projection = {
                "id",
                "sku_id",
                "city_id",
                "video_msg",
                "video_path",
                "video_image_path",
                "video_gif_path",
                "create_date",
                "video_create_date",
                "video_vid",
                "video_gif_fid"

        };
        String selection = "sku_id=?";
        String[] selectionArgs = new String[]{skuId};
        String sortOrder = "create_date desc";
        Cursor cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, sortOrder);
        List<VideoInfo> videos = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoId(cursor.getString(0));
            videoInfo.setSkuId(cursor.getString(1));
            videoInfo.setCityId(cursor.getString(2));
            videoInfo.setVideoMsg(cursor.getString(3));
            videoInfo.setVideoPath(cursor.getString(4));
            videoInfo.setVideoFirstImagePath(cursor.getString(5));
            videoInfo.setVideoGifPath(cursor.getString(6));
            videoInfo.setCreateDate(cursor.getLong(7));
            videoInfo.setVideoCreateDate(cursor.getLong(8));
            videoInfo.setUploadVid(cursor.getString(9));
            videoInfo.setUploadGifFid(cursor.getString(10));
            videoInfo.setChecked(false);
            // A row whose video path is empty or whose file no longer exists is skipped but stays
            // in the table. For example, with three rows and one missing file, the list holds two
            // items.
            if (!TextUtils.isEmpty(videoInfo.getVideoPath()) && (new File(videoInfo.getVideoPath())).exists()) {
                videos.add(videoInfo);
            }
            cursor.moveToNext();
        }
        return videos;
    }

    /**
     * Saves a draft for its SKU and returns the row id, or -1 on failure. When the SKU is already
     * at the limit, the oldest row is reused instead of adding a new one.
     */
    public int insertVideoInfo(VideoInfo videoInfo) {
        Cursor cursor;
        String[] projection = {
                "id",
                "video_path",
                "video_image_path",
                "video_gif_path"
        };
        String selection = "sku_id=?";
        String[] selectionArgs = new String[]{videoInfo.getSkuId()};
        // Oldest first, so moveToFirst in the full branch lands on the row to overwrite.
        String sortOrder = "create_date asc";
        cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, sortOrder);
        int returnResult;
        int videoMaxCount = VideoController.getInstance().getDraftMaxCount();
        // With a limit of 3 and three drafts for this SKU, the oldest row's files are deleted and
        // its columns replaced, so the count stays at 3. With two drafts, a new row is inserted.
        if (cursor.getCount() >= videoMaxCount) {
            // 草稿数已满时覆盖最早的一条
            cursor.moveToFirst();
            int id = cursor.getInt(0);
            String videoStr = cursor.getString(1);
            String videoImageStr = cursor.getString(2);
            String videoGifStr = cursor.getString(3);
            FileUtils.delete(new File(videoStr));
            if (videoImageStr != null) FileUtils.delete(new File(videoImageStr));
            if (videoGifStr != null) FileUtils.delete(new File(videoGifStr));
            ContentValues values = new ContentValues();
            values.put("sku_id", videoInfo.getSkuId());
            values.put("city_id", videoInfo.getCityId());
            values.put("video_msg", videoInfo.getVideoMsg());
            values.put("video_path", videoInfo.getVideoPath());
            values.put("video_image_path", videoInfo.getVideoFirstImagePath());
            values.put("video_gif_path", videoInfo.getVideoGifPath());
            values.put("video_vid", videoInfo.getUploadVid());
            values.put("video_gif_fid", videoInfo.getUploadGifFid());
            values.put("video_create_date", videoInfo.getVideoCreateDate());
            // create_date is reset to now, so the reused row becomes the newest for list order and
            // for age-based cleanup.
            values.put("create_date", System.currentTimeMillis());
            // id is an int read from the table, so the where clause is built by concatenation
            // instead of with selection arguments.
            String idStr = "id=" + id;
            // The overwrite branch returns the reused row's id, or -1 when nothing was updated.
            returnResult = sqLiteDatabase.update("drafts", values, idStr, null) > 0 ? id : -1;
        } else {
            ContentValues values = new ContentValues();
            values.put("sku_id", videoInfo.getSkuId());
            values.put("city_id", videoInfo.getCityId());
            values.put("video_msg", videoInfo.getVideoMsg());
            values.put("video_path", videoInfo.getVideoPath());
            values.put("video_image_path", videoInfo.getVideoFirstImagePath());
            values.put("video_gif_path", videoInfo.getVideoGifPath());
            values.put("video_vid", videoInfo.getUploadVid());
            values.put("video_gif_fid", videoInfo.getUploadGifFid());
            values.put("video_create_date", videoInfo.getVideoCreateDate());
            values.put("create_date", System.currentTimeMillis());
            // insert returns the new row id as a long, cast to int here. It returns -1 when the
            // insert fails, for example when a NOT NULL column such as sku_id, city_id or
            // video_path receives null.
            returnResult = (int) sqLiteDatabase.insert("drafts", null, values);
        }
        return returnResult;

    }

    /**
     * Updates the editable fields of an existing draft. sku_id, city_id, video_path and the dates
     * stay the same. Returns the draft's id, or -1 when the id is not found.
     */
    public int updateVideoInfo(VideoInfo videoInfo) {
        Cursor cursor;
        int returnResult = -1;
        String[] projection = {
                "id"
        };
        String selection = "id=?";
        String[] selectionArgs = new String[]{videoInfo.getVideoId()};
        String sortOrder = "create_date asc";
        cursor = sqLiteDatabase.query("drafts", projection, selection, selectionArgs, null, null, sortOrder);
        // The id is looked up first, so a missing draft returns -1 without running an update.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int id = cursor.getInt(0);
            ContentValues values = new ContentValues();
            // A null value stores SQL NULL and clears that column; all five columns written here
            // are nullable in the schema.
            values.put("video_msg", videoInfo.getVideoMsg());
            values.put("video_image_path", videoInfo.getVideoFirstImagePath());
            values.put("video_gif_path", videoInfo.getVideoGifPath());
            values.put("video_vid", videoInfo.getUploadVid());
            values.put("video_gif_fid", videoInfo.getUploadGifFid());
            String idStr = "id=" + id;
            returnResult = sqLiteDatabase.update("drafts", values, idStr, null) > 0 ? id : -1;
        }
        return returnResult;

    }


    public void deleteVideos(int videoKeepTime) {
        // videoKeepTime 以小时为单位
        long videoCreateDate = System.currentTimeMillis() - videoKeepTime * 60L * 60 * 1000;
        // With videoKeepTime 24, the cutoff is now minus 86,400,000 ms; the 60L keeps the product
        // in long arithmetic. Files go first because deleteVideoList reads their paths from the
        // rows that are deleted next.
        deleteVideoList(videoCreateDate);
        // The same cutoff value is used, so the rows removed are exactly those whose files were
        // just deleted; rows written in between have a later create_date.
        sqLiteDatabase.delete("drafts", "create_date < ?", new String[]{"" + videoCreateDate});
    }

    /**
     * Returns the same open handle every method uses, so closing it from outside makes later calls
     * on this controller fail.
     */
    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

}
