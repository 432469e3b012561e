/*
 * Process-wide store for recorded HTTP exchanges, fed by HttpMonitorInterceptor through record.
 * The lists are guarded by the instance lock and handed out as copies, while the volatile
 * monitoring flag is read and set without the lock. Each list holds at most 200 entries, and each
 * accepted record is posted on the default EventBus as an image update or an info update.
 * cacheLastRecordBefore stores one record through SPHelper so that getLastRecord can read it
 * later.
 */
package com.mc.rnqualitylibrary.monitor.network;

import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.eventbus.NetworkImgUpdateEvent;
import com.mc.rnqualitylibrary.eventbus.NetworkInfoUpdateEvent;
import com.mc.rnqualitylibrary.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the HTTP exchanges that HttpMonitorInterceptor records while monitoring is on (URLs with
 * a black-listed keyword are left out), the large images among them, and the last exchange
 * before a JS exception; each record is posted to the flow and API collectors.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * The cap for each list; when a list is full, its oldest entry is dropped first.
     */
    private static final int MAX_RECORDS = 200;
    /** Images of this size or more are listed as large. */
    public static final long LARGE_IMAGE_BYTES = 100 * 1024;
    private static final String KEY_LAST_RECORD = "lastNetworkRecord";

    private final List<String> blackList = new ArrayList<>();
    private final List<NetworkRecord> records = new ArrayList<>();
    private final List<NetworkRecord> largeImages = new ArrayList<>();
    private volatile boolean monitoring;

    public static NetworkManager get() {
        return INSTANCE;
    }

    public synchronized void addBlackListKeyword(String keyword) {
        blackList.add(keyword);
    }

    public synchronized void addBlackListKeywords(List<String> keywords) {
        blackList.addAll(keywords);
    }

    public synchronized boolean isBlackListed(String url) {
        for (String keyword : blackList) {
            // Plain substring match: the keyword "log" also excludes "/login".
            if (url.contains(keyword)) return true;
        }
        return false;
    }

    public void startMonitor() {
        monitoring = true;
    }

    public void stopMonitor() {
        monitoring = false;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void record(NetworkRecord record) {
        // Checked again even though the interceptor checks first, so a record finished after
        // stopMonitor or after a new keyword is added is still dropped; mRequest must not be null.
        if (!monitoring || isBlackListed(record.mRequest.url)) return;
        synchronized (this) {
            // Evicts the oldest entry: the 201st record pushes out the first.
            if (records.size() >= MAX_RECORDS) records.remove(0);
            records.add(record);
            // A 150 KB image goes into both lists, a 50 KB one only into records, and a negative
            // length never qualifies.
            if (record.isImage() && record.responseLength >= LARGE_IMAGE_BYTES) {
                if (largeImages.size() >= MAX_RECORDS) largeImages.remove(0);
                largeImages.add(record);
            }
        }
        // Posted after the lock is released, so subscribers never run while the lists are locked;
        // images of any size are posted as image updates.
        EventBus.getDefault().post(record.isImage() ? new NetworkImgUpdateEvent(record) : new NetworkInfoUpdateEvent(record));
    }

    public synchronized List<NetworkRecord> getRecords() {
        // Returns a copy, so callers can iterate over it while recording goes on.
        return new ArrayList<>(records);
    }

    public synchronized void clearRecords() {
        // Only the main list is cleared; large images are kept.
        records.clear();
    }

    public synchronized List<NetworkRecord> getLargeImages() {
        return new ArrayList<>(largeImages);
    }

    /**
     * Keeps (in the preferences, beside the cached JS exception) the last exchange that started
     * at or before the given time.
     */
    public void cacheLastRecordBefore(long timestamp) {
        NetworkRecord last = null;
        synchronized (this) {
            for (NetworkRecord record : records) {
                // records is in insertion order, so the last match is the most recently added
                // record that started in time; with starts at 100, 250 and 400 and a time of 300,
                // it picks 250.
                if (record.startTime <= timestamp) last = record;
            }
        }
        // Without a match, any record cached earlier stays in place.
        if (last != null) SPHelper.getInstance().setItem(KEY_LAST_RECORD, last);
    }

    public NetworkRecord getLastRecord() {
        return SPHelper.getInstance().getItem(KEY_LAST_RECORD, NetworkRecord.class);
    }

    public void clearLastRecord() {
        SPHelper.getInstance().removeItem(KEY_LAST_RECORD);
    }
}
