/*
 * Measures how much the battery level drops while the app is in the foreground and passes the
 * running total to UploaderManager. startRecording stores a start level only while in the
 * foreground and only when no start is already held. When a background event arrives, the last
 * reported level is subtracted from that start and added to a persisted sum, and the start is
 * cleared. A LimitTimeCostReachedEvent hands a positive sum to UploaderManager and resets it to
 * zero. All state sits in static fields, and the handlers run only after registerListener has put
 * INSTANCE on the default EventBus.
 */
package com.mc.rnqualitylibrary.upload.collector;

import com.mc.rnqualitylibrary.eventbus.AppTransgroundEvent;
import com.mc.rnqualitylibrary.eventbus.LimitTimeCostReachedEvent;
import com.mc.rnqualitylibrary.upload.UploaderManager;
import com.mc.rnqualitylibrary.utils.LogHelper;
import com.mc.rnqualitylibrary.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;

/**
 * 记录电池相关信息采集
 */
public final class BatteryInfoCollector {
    /**
     * Set by onAppTransground; while false, startRecording records nothing.
     */
    public static boolean isInForeground = true;

    public static BatteryInfo startInfo;

    /**
     * -1 means no level has been reported yet, and both event handlers then do nothing.
     */
    public static int lastBatteryLevel = -1;

    public static final BatteryInfoCollector INSTANCE = new BatteryInfoCollector();

    public static void registerListener() {
        EventBus.getDefault().register(INSTANCE);
    }

    public static void unregisterListener() {
        EventBus.getDefault().unregister(INSTANCE);
    }


    /**
     * Adds start level minus bl to the stored sum; for example, start 80 and bl 72 add 8 to a
     * stored 5, giving 13. A level that rose gives a negative difference and lowers the sum.
     */
    public final void accumulateCost(int bl) {
        if (startInfo == null) {
            LogHelper.d(BatteryInfoCollector.class.getSimpleName(), "未记录电池开始状态，无法核算");
            return;
        }
        BatteryInfo endInfo = new BatteryInfo(bl);
        BatteryInfo start = startInfo;
        Integer reduced = start != null ? start.getBatteryLevel() - endInfo.getBatteryLevel() : null;
        try {
            int totalCost = SPHelper.getInstance().getItem("KEY_SUM_BATTERY_COST", 0) + (reduced == null ? 0 : reduced);
            SPHelper.getInstance().setItem("KEY_SUM_BATTERY_COST", totalCost);
            // Cleared only after the write succeeds, so a failed write keeps the start level for
            // the next attempt.
            startInfo = null;
        } catch (Throwable th) {
            LogHelper.e(BatteryInfoCollector.class.getSimpleName(), "记录累计电量消耗出错", th);
        }
    }

    /**
     * Keeps the first level seen in a foreground period; later calls change nothing until
     * accumulateCost clears it.
     */
    public final void startRecording(int bl) {
        if (startInfo == null && isInForeground) {
            startInfo = new BatteryInfo(bl);
        }
    }


    public final void setLastBatteryLevel(int bl) {
        lastBatteryLevel = bl;
    }

    @Subscribe
    public final void onAppTransground(AppTransgroundEvent ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "event");
        isInForeground = ev.isForeground();
        if (!isInForeground) {
            if (lastBatteryLevel != -1) {
                accumulateCost(lastBatteryLevel);
            }
        }
    }

    @Subscribe
    public final void onLimitTimeCostReached(LimitTimeCostReachedEvent ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "event");
        if (lastBatteryLevel == -1) return;
        try {
            int sumCost = SPHelper.getInstance().getItem("KEY_SUM_BATTERY_COST", 0);
            // The sum is reset only after it has been handed to the uploader, and a zero or
            // negative sum is neither sent nor reset.
            if (sumCost > 0) {
                UploaderManager.INSTANCE.onObtainBatteryInfo(sumCost);
                SPHelper.getInstance().setItem("KEY_SUM_BATTERY_COST", 0);
            }
        } catch (Throwable th) {
            LogHelper.e(BatteryInfoCollector.class.getSimpleName(), "上传电量消耗信息出错", th);
        }
    }

    public static final class BatteryInfo implements Serializable {
        private final int batteryLevel;

        public BatteryInfo(int i) {
            batteryLevel = i;
        }

        public final int getBatteryLevel() {
            return batteryLevel;
        }
    }
}
