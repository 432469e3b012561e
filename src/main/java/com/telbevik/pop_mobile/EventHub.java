/*
 * Two names for one action: post and send both post to the process-wide default EventBus.
 */
package com.telbevik.pop_mobile;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts pay events on the default EventBus.
 */
public class EventHub {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void send(Object event) {
        EventBus.getDefault().post(event);
    }
}
