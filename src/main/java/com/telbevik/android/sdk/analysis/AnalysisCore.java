/*
 * Queues analytics events and uploads them in batches from one background thread. Callers post
 * messages to the handler, and MessageHandler runs them one at a time on the "MCAnalysis" thread:
 * it fills each event, adds it to the memory cache and asks for a batch upload once the cache
 * reaches uploadLimit. Batches that fail to send are saved to the file cache. On app enter up to
 * LOG_UPLOAD_LIMIT stored events are moved back into memory, and app exit uploads everything in
 * memory. Risk records bypass both caches and are sent at once.
 */
package com.telbevik.android.sdk.analysis;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.spruce.daq.utils.proto.ProtoDaq;

import java.util.List;

class AnalysisCore implements AppLifecycleListener {
    /**
     * Most events read back from the file cache on each app enter.
     */
    public static final int LOG_UPLOAD_LIMIT = 20;
    public final MCAnalysisConfig config;
    public final Handler handler;

    public AnalysisCore(MCAnalysisConfig config) {
        this.config = config;
        HandlerThread thread = new HandlerThread("MCAnalysis", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new MessageHandler(thread.getLooper());
    }

    public final void saveEvent(@NonNull MCAnalysisEvent event) {
        config.memoryCache.save(event);
        flushIfFull();
    }

    public final void flushIfFull() {
        if (config.memoryCache.size() >= config.uploadLimit) {
            // The message goes to the front of the queue, so the upload runs before events already
            // waiting to be added.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, MessageHandler.MSG_UPLOAD_BATCH));
        }
    }

    /**
     * 增加单个打点
     *
     * @param event 打点对象
     */
    public void postEvent(final MCAnalysisEvent event) {
        Message message = handler.obtainMessage(MessageHandler.MSG_EVENT_ADD_ONE);
        message.obj = event;
        handler.sendMessage(message);
    }

    /**
     * 增加风控打点
     *
     * @param builders 构造打点的builder
     */
    public void postRisk(ProtoDaq.Daq.Risk.Builder builders, boolean urgency) {
        Message message = handler.obtainMessage(MessageHandler.MSG_APP_RISK);
        message.obj = builders;
        if (urgency) {
            // 200 is the value MessageHandler checks on arg2 to recover urgency; any other value
            // means not urgent.
            message.arg2 = 200;
        }
        handler.sendMessage(message);
    }

    /** 从文件获取打点上传  */
    public final void uploadStoredEvents() {
        // At most LOG_UPLOAD_LIMIT events are moved into memory per call, and they are uploaded
        // here only if that fills a batch.
        List<MCAnalysisEvent> events = config.fileCache.load(LOG_UPLOAD_LIMIT);
        config.memoryCache.save(events);
        flushIfFull();
    }

    /** 打点批量上传  */
    public final void uploadBatch() {
        uploadEvents(config.memoryCache.load(config.uploadLimit));
    }

    /** 打点上传核心方法 */
    public final void uploadEvents(@Nullable List<MCAnalysisEvent> events) {
        // A null or empty list has nothing to send, so the method only logs and returns.
        if (Util.isEmpty(events)) {
            if (Log.isEnabled()) {
                Log.debug("上传的埋点数组为空，已忽略");
            }
            return;
        }
        // tsOffset is the age of each event at upload time; a timestamp 3000 ms before now gives
        // 3000.
        for (MCAnalysisEvent event : events) {
            event.tsOffset = System.currentTimeMillis() - event.timestamp;
        }
        // With env 0 the loaded events are only logged and then dropped: they are neither sent nor
        // written to the file cache.
        if (config.env == 0) {
            if (Log.isEnabled()) {
                Log.debug("NONE环境为本地测试，不进行上传操作, 数据直接丢掉-> %s", GsonUtil.toJson(events));
            }
            return;
        }
        if (Log.isEnabled()) {
            Log.info("正在上传埋点数据(此Log日志不是请求结果)-> %s", GsonUtil.toJson(events));
        }

        // The whole list is sent as one byte payload; on failure the whole batch goes to the file
        // cache for a later app enter.
        if (config.callFactory.call(config.callFactory.list2bytes(events))) {
            Log.debug("埋点上传成功...");
        } else {
            Log.debug("埋点上传失败...缓存到本地");
            config.fileCache.save(events);
        }
    }

    /** 风控上传 */
    public final void uploadRisk(ProtoDaq.Daq.Risk.Builder builders, boolean urgency) {
        ProtoDaq.Daq.Builder outer = ProtoDaq.Daq.newBuilder();
        outer.addRisk(EventFactory.buildRisk(builders, config.application, config.paramNecessary, urgency));
        ProtoDaq.Daq daq = outer.build();
        if (Log.isEnabled()) {
            String str = "";
            try {
                str = daq.toString();
            } catch (Exception e) {
                Log.error("打印埋点信息报错 -> %s", e);
            }
            Log.debug("风控上传的数据(此log不是请求结果) -> %s", str);
        }
        // The call's result is not checked, and nothing is written to the file cache for risk
        // data.
        config.callFactory.call(daq.toByteArray());
    }

    /** 全部上传  */
    public final void uploadAllEvents() {
        // Integer.MAX_VALUE as the limit loads everything that is in memory at this point.
        uploadEvents(config.memoryCache.load(Integer.MAX_VALUE));
    }

    /** 核心Handler实现 */
    public class MessageHandler extends Handler {
        /**
         * Only the distinct values matter; each selects one branch in handleMessage.
         */
        private static final int MSG_EVENT_ADD_ONE = 1;
        private static final int MSG_UPLOAD_BATCH = 1 << 20;
        private static final int MSG_UPLOAD_STORED = 1 << 11;
        private static final int MSG_APP_EXIT_UPLOAD_ALL = 1 << 21;
        private static final int MSG_APP_RISK = 1 << 27;

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_EVENT_ADD_ONE:
                    // Events are filled through EventFactory on this thread, not at the time they
                    // are posted.
                    if (obj instanceof MCAnalysisEvent) {
                        saveEvent(EventFactory.fillEvent((MCAnalysisEvent) obj, config));
                    } else {
                        Log.logFailure("MSG_EVENT_ADD_ONE 增加埋点时传递参数不对");
                    }
                    break;
                case MSG_UPLOAD_BATCH:
                    uploadBatch();
                    break;
                case MSG_UPLOAD_STORED:
                    uploadStoredEvents();
                    break;
                case MSG_APP_EXIT_UPLOAD_ALL:
                    uploadAllEvents();
                    break;
                case MSG_APP_RISK:
                    if (obj instanceof ProtoDaq.Daq.Risk.Builder) {
                        // Reads back the urgency marker that postRisk sets.
                        boolean urgency = msg.arg2 == 200;
                        uploadRisk((ProtoDaq.Daq.Risk.Builder) obj, urgency);
                    } else {
                        Log.logFailure("MSG_APP_RISK 增加埋点时传递参数不对");
                    }
                    break;
                default:
                    Log.logFailure("default TODO 埋点未知类型-->%s", msg.what);
                    break;
            }
        }
    }

    @Override
    public void onAppEnter() {
        // Queued behind any events already posted, so those are in memory before stored ones are
        // added.
        handler.sendEmptyMessage(MessageHandler.MSG_UPLOAD_STORED);
    }

    @Override
    public void onAppExit() {
        handler.sendEmptyMessage(MessageHandler.MSG_APP_EXIT_UPLOAD_ALL);
    }
}
