/*
 * Queues analytics events onto one background HandlerThread. There, each event is completed from
 * the config and then sent through the config's call factory. onEvent may be called from any
 * thread and returns at once, while the uploads run one after another on the worker thread in the
 * order they were posted.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

class AnalysisCore {
    private static final int MSG_EVENT_ADD_ONE = 1;

    private MCAnalysisConfig config;

    private final Handler handler;

    AnalysisCore(@NonNull MCAnalysisConfig config) {
        this.config = config;
        HandlerThread handlerThread = new HandlerThread("MCAnalysis", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // Nothing in this class quits the thread, so it keeps running for as long as the process
        // keeps it.
        handler = new MessageHandler(handlerThread.getLooper());
    }

    void onEvent(@NonNull MCAnalysisEvent event) {
        Message message = handler.obtainMessage(MSG_EVENT_ADD_ONE);
        message.obj = event;
        handler.sendMessage(message);
    }

    private void upload(@NonNull MCAnalysisEvent event) {
        // Records how long the event waited before sending; for example, ts 1000 and a current
        // time of 1250 give a tsOffset of 250 ms.
        event.tsOffset = System.currentTimeMillis() - event.ts;
        // The event is turned into bytes before the call, and either outcome is only logged here.
        if (config.callFactory.call(config.callFactory.event2bytes(event))){
            Log.debug("埋点上传成功。。。");
        }else{
            Log.debug("埋点上传失败。。。正在缓存到本地");
        }
    }

    private class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Object msgObj = msg.obj;
            switch (msg.what) {
                case MSG_EVENT_ADD_ONE: {
                    // Any other payload sent with this message type is logged and dropped.
                    if (msgObj instanceof MCAnalysisEvent) {
                        upload(EventFactory.fillAnalysisEvent((MCAnalysisEvent) msgObj, config));
                    } else {
                        Log.logFailure("MSG_EVENT_ADD_ONE 增加埋点时传递参数不对");
                    }
                }
                break;
                default:
                    Log.logFailure("default TODO 埋点未知类型-->%s", msg.what);
                    break;
            }
        }
    }
}
