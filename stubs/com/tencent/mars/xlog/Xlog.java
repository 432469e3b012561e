package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Mars xlog's appender (native in the real library): writes each line as plain
 * text to {@code <dir>/<prefix>_<yyyyMMdd>.xlog}, where dir is the cache dir while cache days are
 * kept (as the real appender does) and the log dir otherwise. The public key is not used: the
 * stand-in writes no encrypted logs.
 */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_ALL = 0;
    public static final int AppenderModeAsync = 0;
    public static final int AppenderModeSync = 1;

    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    private static volatile int level = LEVEL_ALL;
    private static volatile File dir;
    private static volatile String prefix = "";
    private static volatile boolean console;

    /**
     * The mode is ignored, so every line is written at once even when async is asked. Real xlog
     * buffers lines in async mode.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                    String namePrefix, int cacheDays, String pubKey) {
        Xlog.level = level;
        Xlog.dir = new File(cacheDays > 0 ? cacheDir : logDir);
        Xlog.dir.mkdirs();
        Xlog.prefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public void log(int lvl, String tag, String msg) {
        if (lvl < level) {
            return;
        }
        Date now = new Date();
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + lvl, tag, msg);
        }
        File d = dir;
        if (d == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (Xlog.class) {
            try (Writer w = new FileWriter(new File(d, prefix + "_" + day + ".xlog"), true)) {
                w.write("[" + LEVELS[Math.min(lvl, 4)] + "][" + time + "][" + tag + "] " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // every line is written through at once
    }
}
