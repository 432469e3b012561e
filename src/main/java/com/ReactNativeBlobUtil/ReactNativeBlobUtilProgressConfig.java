/*
 * Throttles progress events for one task: shouldReport returns true only when reporting is
 * enabled, more than interval milliseconds have passed since the last accepted report, and, if
 * count is positive, progress has entered a new one-of-count slice.
 */
package com.ReactNativeBlobUtil;

/**
 * Created by wkh237 on 2016/9/24.
 */
public class ReactNativeBlobUtilProgressConfig {

    enum ReportType {
        Upload,
        Download
    }

    private long lastTick = 0;
    private int tick = 0;
    private int count = -1;
    private int interval = -1;
    private boolean enable = false;
    private ReportType type = ReportType.Download;

    ReactNativeBlobUtilProgressConfig(boolean report, int interval, int count, ReportType type) {
        this.enable = report;
        this.interval = interval;
        this.type = type;
        this.count = count;
    }

    /**
     * With count 10 and tick 3, progress 0.35 gives floor(3.5) = 3, which is not above 3, so the
     * call is refused. An accepted call advances tick and restarts the interval.
     */
    public boolean shouldReport(float progress) {
        boolean checkCount = true;
        if (count > 0 && progress > 0)
            checkCount = Math.floor(progress * count) > tick;
        boolean result = (System.currentTimeMillis() - lastTick > interval) && enable && checkCount;
        if (result) {
            tick++;
            lastTick = System.currentTimeMillis();
        }
        return result;
    }

}
