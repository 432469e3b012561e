/*
 * WCDBOpenHelperFactory stores this spec but never reads it.
 */
package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's cipher settings (WCDB 1.0.8 implements the old android.arch Room interfaces
 * and needs its native libraries). It keeps the page size and KDF iteration count it is given;
 * the stand-in database is not encrypted.
 */
public class SQLiteCipherSpec {
    public int pageSize = 4096;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
