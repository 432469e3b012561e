/*
 * SQLiteOpenHelper for the drafts table. onCreate builds the full current schema in one statement,
 * and onUpgrade adds the video_create_date column to files created at version 1.
 */
package com.telbevik.mcvideo.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {


    public DBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database already has video_create_date, so onUpgrade never runs for it. SQLite
        // does not enforce the varchar sizes, so longer paths are still stored.
        String sqlVideo = "create table drafts(id INTEGER PRIMARY KEY AUTOINCREMENT, sku_id varchar(20) not null, city_id varchar(20) not null, video_path varchar(50) not null, video_msg varchar(50) , video_image_path varchar(50),video_gif_path varchar(50),video_vid varchar(50),video_gif_fid varchar(50),video_create_date integer not null,create_date integer not null)";
        db.execSQL(sqlVideo);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //version 2 添加视频生成时间
        if (newVersion > 1) {
            // Version-1 rows get video_create_date 0 from the default, and readers then see 0 for
            // those drafts.
            db.execSQL("ALTER TABLE drafts ADD COLUMN video_create_date INTEGER DEFAULT 0");
        }
    }

}
