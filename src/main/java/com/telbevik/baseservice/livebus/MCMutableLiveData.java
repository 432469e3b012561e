/*
 * A MutableLiveData that also keeps the name of its channel, set once when built and read back
 * unchanged.
 */
package com.telbevik.baseservice.livebus;

import androidx.lifecycle.MutableLiveData;

/**
 * The live data of one MCLiveDataBus channel.
 */
public class MCMutableLiveData<T> extends MutableLiveData<T> {
    private final String channel;

    public MCMutableLiveData(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
