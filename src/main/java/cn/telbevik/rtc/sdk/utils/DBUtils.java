/*
 * Keeps one encrypted Room database open at a time, keyed by an id string, behind a singleton
 * whose open, get and close all lock on INSTANCE. openDatabase reuses the open instance when the
 * id matches; otherwise it closes that instance and builds a new one. closeDatabase closes it and
 * clears the id. The recorded id doubles as the login flag that LongLinkBaseRouter.execWithLogin
 * reads.
 */
package cn.telbevik.rtc.sdk.utils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.telbevik.rtc.sdk.IMSDKKt;
import cn.telbevik.rtc.sdk.database.IMDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

final public class DBUtils {
    private static IMDatabase database;
    public static final DBUtils INSTANCE = new DBUtils();
    /**
     * Empty means no database is open; open and close keep it in step with database.
     */
    private static String dbId = "";

    final public void closeDatabase$rtc_sdk_release() {
        synchronized (this) {
            if (!!!dbId.isEmpty()) {
                database.close();
            }
            dbId = "";
        }
    }

    final public IMDatabase getDatabase$rtc_sdk_release() {
        synchronized (this) {
            return database;
        }
    }

    final public IMDatabase openDatabase$rtc_sdk_release(String id){
        Intrinsics.checkNotNullParameter(id,"id");
        synchronized (this) {
            // Example: open("42") twice builds file imdb_42 once and returns the same object both
            // times; a later open("7") closes that one first.
            if (!Intrinsics.areEqual(id, dbId)) {
                if (!!!dbId.isEmpty()) {
                    database.close();
                }

                //打开 WAL 功能：（开关、异步 checkpoint）
                WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                        .writeAheadLoggingEnabled(true)
                        .asyncCheckpointEnabled(true);
                // 设置文件数据库名字
                String dbName = "imdb_" + id;
                SQLiteCipherSpec cipher = new SQLiteCipherSpec()
                        .setPageSize(4096) // 指定页大小
                        .setKDFIteration(64000)  // 指定 KDF 迭代次数
                        ;
                byte[] databasePassword = "<DB_PASSPHRASE>".getBytes(Charsets.UTF_8);
                // 加密方法、密码
                factory.passphrase(databasePassword)
                        .cipherSpec(cipher);

                // Destructive fallback means a schema version with no migration path wipes and
                // recreates the tables instead of failing to open.
                RoomDatabase.Builder<IMDatabase> dbb = Room.databaseBuilder(IMSDKKt.application(), IMDatabase.class, dbName)
                        .openHelperFactory(factory) // 为 Room 设置数据库工厂
                        .fallbackToDestructiveMigration();

                database = (IMDatabase)dbb.build();
                // Recorded only after build returns, so a build that throws leaves the previous id
                // in place.
                dbId = id;
                return database;
            } else {
                return database;
            }
        }
    }

    private DBUtils() {
    }

    public static IMDatabase openDatabase(String id) {
        return INSTANCE.openDatabase$rtc_sdk_release(id);
    }

    public static IMDatabase getDatabase() {
        return INSTANCE.getDatabase$rtc_sdk_release();
    }

    public final String getDbId$rtc_sdk_release() {
        return dbId;
    }

    public final void setDbId$rtc_sdk_release(String dbId) {
        Intrinsics.checkNotNullParameter(dbId, "<set-?>");
        DBUtils.dbId = dbId;
    }
}
