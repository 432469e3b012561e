/*
 * Holds the pay result code that is posted through the default EventBus, and a register helper
 * that subscribes an object only when it is not already registered, so a repeated call adds
 * nothing.
 */
package com.telbevik.pop_mobile;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat pay result event and its registration on the default EventBus.
 */
public class PayEvents {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * WeChat's errCode: 0 paid, -1 failed, -2 cancelled.
     */
    public static class PayResultEvent {
        private final int resultCode;

        public PayResultEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
