/*
 * Carries a payload plus the channel name a bus routes it on. The no-argument and single-argument
 * constructors default the channel to the runtime class's simple name, so each subclass routes on
 * its own type name unless a name is given.
 */
package com.telbevik.baseservice.livebus;

import android.text.TextUtils;

public class BaseEvent<T> {

    public String channelName;
    public T data;

    public BaseEvent() {
        channelName = this.getClass().getSimpleName();
    }

    public BaseEvent(String channel, T data) {
        channelName = channel;
        this.data = data;
    }

    public BaseEvent(T data) {
        if (TextUtils.isEmpty(channelName)) {
            channelName = this.getClass().getSimpleName();
        }
        this.data = data;
    }

    /**
     * Returns this so a channel name can be chained straight onto construction, overriding the
     * class-name default.
     */
    public BaseEvent addChannelName(String channelName){
        this.channelName = channelName;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
