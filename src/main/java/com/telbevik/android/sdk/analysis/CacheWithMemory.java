/*
 * Keeps events in a lock-free FIFO queue in memory. The queue is static, so all instances share
 * the same events and nothing survives a process restart. save appends events, load removes events
 * from the head in arrival order, and size reports how many are waiting.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件存储,内部缓存，采用队列的方式
 **/
public class CacheWithMemory implements Cache {

    /**
     * ConcurrentLinkedQueue rejects null elements, so a list passed to save must not contain
     * nulls.
     */
    public static final ConcurrentLinkedQueue<MCAnalysisEvent> cache = new ConcurrentLinkedQueue<>();

    public boolean logEnabled = false;

    @Nullable
    @Override
    public List<MCAnalysisEvent> load(int count) {
        if (count <= 0) {
            if (logEnabled) {
                Log.debug("读内存缓存--count必须大于0");
            }
            return null;
        }
        // Returns null, not an empty list, when nothing is queued.
        if (cache.size() == 0) {
            if (logEnabled) {
                Log.debug("读内存缓存--没有缓存");
            }
            return null;
        }
        LinkedList<MCAnalysisEvent> list = new LinkedList<>();
        // Stops early once the queue runs dry, e.g. count 5 with 3 queued events returns 3. Polled
        // events are gone from the queue, so the caller must save them again to keep them.
        for (int i = 0; i < count; i++) {
            MCAnalysisEvent event = cache.poll();
            if (event == null) {
                break;
            }
            list.addLast(event);
        }
        if (logEnabled) {
            Log.debug("读内存缓存--目标读取数量count=%s,读取数量size=%s", count, list.size());
        }
        return list;
    }

    @Override
    public void save(@Nullable MCAnalysisEvent event) {
        if (event == null) {
            if (logEnabled) {
                Log.debug("写内存缓存--忽略空数据");
            }
            return;
        }
        if (logEnabled) {
            Log.debug("写内存缓存。%s", event);
        }
        cache.offer(event);
    }

    @Override
    public int size() {
        // ConcurrentLinkedQueue.size walks the whole queue and is only a snapshot while other
        // threads add or poll.
        int s = cache.size();
        if (logEnabled) {
            Log.debug("读内存缓存--内存总数量size=%s", s);
        }
        return s;
    }

    @Override
    public void save(@Nullable List<MCAnalysisEvent> events) {
        if (Util.isEmpty(events)) {
            if (logEnabled) {
                Log.debug("写内存缓存--忽略空数据数组");
            }
            return;
        }
        if (logEnabled) {
            Log.debug("写内存缓存。%s", events);
        }
        cache.addAll(events);
    }
}
