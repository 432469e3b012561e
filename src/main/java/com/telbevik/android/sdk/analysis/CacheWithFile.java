/*
 * Stores analytics event batches as JSON files in an app-private folder that depends on the
 * environment. Each save call writes one file named log_<millis>. load finds files with the log_
 * prefix, parses each one, deletes it and gathers the events, so reading a batch consumes it. If
 * the environment code has no folder name, cacheDir stays null and every load and save returns at
 * once.
 */
package com.telbevik.android.sdk.analysis;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 事件存储,内部缓存，策略是采用文件存储
 **/
class CacheWithFile implements Cache {
    /**
     * Null only when envFolderName gives null or an empty name; load and save check it first and
     * do nothing in that case.
     */
    @Nullable
    public final File cacheDir; // 缓存文件的文件夹
    public boolean logEnabled = false;

    public CacheWithFile(@NonNull Context context, int env) {
        final String childDirName = envFolderName(env);
        if (Util.isNotEmpty(childDirName)) {
            // Each environment gets its own subfolder, e.g. env 1 gives MCAnalysisLog/test, so
            // files saved under one environment are never read back under another. If mkdirs fails
            // here, load and save try it again.
            cacheDir = new File(context.getFilesDir(), "MCAnalysisLog" + File.separator + childDirName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            cacheDir = null;
        }
    }


    /**
     * 依据当前时间生成文件名
     */
    public final String createFileName() {
        // Names have millisecond resolution, so two saves in the same millisecond map to the same
        // name and save appends a sequence number to the second.
        return String.format("log_%s", System.currentTimeMillis());
    }

    // 环境值对应的缓存子文件夹名称
    @Nullable
    public final String envFolderName(int env) {
        // These are the same codes 0 to 3 that the upload classes map to collector addresses; any
        // other value logs a failure and returns null, which leaves cacheDir null.
        switch (env) {
            case 0:
                return "none";
            case 1:
                return "test";
            case 2:
                return "stage";
            case 3:
                return "product";
            default:
                Log.logFailure("never here");
                return null;
        }
    }

    /**
     * Reads the whole file as a JSON array of events; a missing file or malformed JSON is printed
     * and gives null instead of throwing.
     */
    public final List<MCAnalysisEvent> readEvents(@NonNull File file) {
        List<MCAnalysisEvent> list = null;
        Reader reader = null;
        try {
            reader = new FileReader(file);
            list = GsonUtil.fromJsonList(reader, MCAnalysisEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.logException(e);
                }
            }
        }
        return list;
    }

    /**
     * FileWriter is opened without append, so an existing file is overwritten. Write errors are
     * logged and swallowed, so save never learns whether the batch reached disk.
     */
    public final void writeFile(@NonNull File file, @NonNull String content) {
        Writer writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content);
            if (logEnabled) {
                Log.debug("写文件缓存--写入文件成功fileName=%s,json=%s!", file.getName(), content);
            }
        } catch (IOException e) {
            Log.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.logException(e);
                }
            }
        }
    }

    /**
     * Returns null for a null cacheDir, a count that is not positive, or a folder that cannot be
     * created. count is checked only before each file and files are read whole, so it is not a
     * cap: with count 10 and files of 8 events, the first file gives 8, which is below 10, so a
     * second file is read and 16 events come back.
     */
    @Nullable
    @Override
    public List<MCAnalysisEvent> load(int count) {
        if (null == cacheDir) {
            if (logEnabled) {
                Log.debug("忽略不正确的环境配置");
            }
            return null;
        }
        if (count <= 0) {
            if (logEnabled) {
                Log.debug("读文件缓存--count 必须大于0，your count = %s", count);
            }
            return null;
        }
        // mkdirs may fail silently; the exists check that follows is what catches that.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // 判断文件夹是否存在
        if (!cacheDir.exists()) {
            if (logEnabled) {
                Log.debug("读文件缓存--缓存文件夹不存在");
            }
            return null;
        }
        // 遍历文件夹
        File[] files = cacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename != null) {
                    return filename.startsWith("log_");
                } else {
                    return false;
                }
            }
        });
        // 数据全部读取到内存中
        List<MCAnalysisEvent> list = new ArrayList<>();
        if (null != files && files.length > 0) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (list.size() >= count) { // 读够数量了，剩下的就不需要再读取了
                        break;
                    }
                    List<MCAnalysisEvent> events = readEvents(file);
                    // Events are kept only if their file was actually deleted, so a file that
                    // cannot be removed stays on disk for a later read and is not counted twice. A
                    // file that fails to parse is still deleted.
                    boolean deleteSuccess = file.delete();
                    if (deleteSuccess && !Util.isEmpty(events)) { // 读完数据，数据删除成功，添加到集合中
                        list.addAll(events);
                    }
                }
            }
        }
        if (logEnabled) {
            Log.debug("读文件缓存--目标读取数量count=%s,读取数量size=%s", count, list.size());
        }
        return list;
    }

    @Override
    public void save(@Nullable MCAnalysisEvent event) {
        if (null == cacheDir) {
            if (logEnabled) {
                Log.debug("忽略不正确的环境配置");
            }
            return;
        }
        if (event == null) {
            if (logEnabled) {
                Log.debug("写文件缓存--忽略空数据");
            }
            return;
        }
        List<MCAnalysisEvent> events = new LinkedList<>();
        events.add(event);
        save(events);
    }

    /**
     * Writes the whole list as one JSON array in a single new file.
     */
    @Override
    public void save(@Nullable List<MCAnalysisEvent> events) {
        if (null == cacheDir) {
            if (logEnabled) {
                Log.debug("忽略不正确的环境配置");
            }
            return;
        }
        // 数据判空
        if (Util.isEmpty(events)) {
            if (logEnabled) {
                Log.debug("写文件缓存--忽略空数据");
            }
            return;
        }
        // 文件夹不存在时创建
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // 判断文件夹是否存在
        if (!cacheDir.exists()) {
            if (logEnabled) {
                Log.debug("写文件缓存--缓存文件夹不存在");
            }
            return;
        }
        // 依据当前时间，生成文件夹中的文件名称
        String fileName = createFileName();
        File f = new File(cacheDir, fileName);
        // 同一个时间戳生成的文件名已存在时追加序号
        String baseName = fileName;
        for (int i = 1; f.exists(); i++) {
            if (logEnabled) {
                Log.error("写文件缓存--fileName=%s is exists!", fileName);
            }
            fileName = String.format("%s_%s", baseName, i);
            f = new File(cacheDir, fileName);
        }
        // 创建json字符串
        String json = GsonUtil.toJson(events);
        // fileWriter写入数据
        writeFile(f, json);
    }


    @Override
    public int size() {
        return 0;
    }
}
