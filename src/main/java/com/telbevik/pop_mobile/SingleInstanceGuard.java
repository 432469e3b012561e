/*
 * Decides, through files under the app's files directory, whether a given key may proceed.
 * tryAcquire takes an exclusive lock on a separate lock file and, while holding it, calls
 * checkAndRecord. That method reads the record file and refuses when another package recorded the
 * same key within 90% of the interval; otherwise it rewrites the file with a fresh entry for the
 * key. When the directory is missing or a file cannot be made, both methods return true, so
 * failures let the caller proceed.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

public class SingleInstanceGuard {
    // Each line of the record file is "key:package,timestamp". A recent entry for the same key
    // written by another package makes this call return false; otherwise the entry is replaced.
    public static boolean checkAndRecord(Context context, String packageName, long intervalSeconds) {
        File dirFile = new File(context.getFilesDir(), "/.vdevdir/");
        // Without the directory nothing is recorded and the call returns true.
        if (!FileUtilsExists.exists(dirFile)) {
            return true;
        }
        File file = new File(dirFile, "lcfp");
        List<String> arrayList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        // For key sync from package a.b at 1000 ms the new line is sync:a.b,1000.
        String valueOf = packageName + ":" + context.getPackageName() + "," + currentTimeMillis;
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split(":");
                    // Lines that do not split into exactly two parts on a colon are dropped when
                    // the file is rewritten.
                    if (split.length == 2) {
                        // Lines for this key are never kept: they either cause the refusal or are
                        // replaced by the new entry.
                        if (TextUtils.equals(split[0], String.valueOf(packageName))) {
                            String[] valueParts = split[1].split(",");
                            if (valueParts.length == 2) {
                                long parseLong = Long.parseLong(valueParts[1]);
                                // The window is 90% of the interval in milliseconds: for 60
                                // seconds the limit is 54000 ms, so an entry 50000 ms old from
                                // another package refuses and one 55000 ms old does not. abs makes
                                // future timestamps count as recent too. An entry from this same
                                // package never refuses.
                                if (!TextUtils.equals(valueParts[0], context.getPackageName()) && Math.abs(currentTimeMillis - parseLong) < intervalSeconds * 1000 * 0.9f) {
                                    return false;
                                }
                            }
                        } else {
                            arrayList.add(readLine);
                        }
                    }
                }
            } catch (Exception unused) {
                // On a read or parse failure, such as a non-numeric timestamp, all other entries
                // are discarded and the file ends up holding only the new entry.
                arrayList.clear();
            } finally {
                FileUtilsClose.closeQuietly(bufferedReader);
            }
        } else if (!FileUtilsClose.createFile(file)) {
            return true;
        }
        arrayList.add(valueOf);
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates the file, so it is fully replaced by the kept lines plus the
            // new entry.
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            for (String line : arrayList) {
                bufferedWriter.write(line);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
        } catch (IOException e) {
            // A write failure is only logged, and the call still returns true.
            DebugLog.log(e.toString());
        } finally {
            FileUtilsClose.closeQuietly(bufferedWriter);
        }
        return true;
    }

    public static boolean tryAcquire(Context context, String packageName, long intervalSeconds) {
        FileLock lock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File dirFile = new File(context.getFilesDir(), "/.vdevdir/");
            if (!FileUtilsExists.exists(dirFile)) {
                return true;
            }
            File file = new File(dirFile, "lcfp.lock");
            // The result is ignored; RandomAccessFile in rw mode creates the file if it is still
            // missing.
            FileUtilsClose.createFile(file);
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Blocks until the exclusive lock is held, so the read and rewrite of the record file
            // run while the lock is held.
            lock = randomAccessFile.getChannel().lock();
            return checkAndRecord(context, packageName, intervalSeconds);
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        } finally {
            // The lock is released before the file is closed.
            if (lock != null && lock.isValid()) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            FileUtilsClose.closeQuietly(randomAccessFile);
        }
    }
}
