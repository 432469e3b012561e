/*
 * Only the write-ahead-log switch reaches the helper. The async-checkpoint flag is stored but
 * never read, unlike WCDB, where it turns on asynchronous checkpointing.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/**
 * Stand-in for WCDB's Room open-helper factory: hands the database to androidx's
 * FrameworkSQLiteOpenHelperFactory (plain SQLite) and applies the write-ahead-log switch. The
 * passphrase and cipher spec are kept but not applied: the stand-in database is not encrypted.
 */
public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean writeAheadLoggingEnabled;
    private boolean asyncCheckpointEnabled;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        this.writeAheadLoggingEnabled = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        this.asyncCheckpointEnabled = enabled;
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        helper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
        return helper;
    }
}
