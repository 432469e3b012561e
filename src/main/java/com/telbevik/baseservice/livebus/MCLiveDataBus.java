/*
 * Routes BaseEvent objects to observers through one MCMutableLiveData per channel name, kept in a
 * static map and created on first lookup. postEvent checks an event and passes it to dispatch,
 * which picks setValue or postValue by thread. onEvent, onEventForever and removeObserver attach
 * and detach observers on those same channel objects. Because get creates missing channels,
 * observers can subscribe before any event is posted.
 */
package com.telbevik.baseservice.livebus;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class MCLiveDataBus {


    /**
     * Checks again inside the class lock so two callers racing past the first null check don't
     * both build a bus.
     */
    public static MCLiveDataBus getInstance() {
        if (instance == null) {
            synchronized (MCLiveDataBus.class) {
                if (instance == null) {
                    instance = new MCLiveDataBus();
                }
            }
        }
        return instance;
    }

    // setValue on the main thread, postValue from any other thread
    public final void dispatch(String channel, BaseEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            get(channel).setValue(event);
        } else {
            get(channel).postValue(event);
        }
    }

    /**
     * Converts the raw stored holder to the caller's T unchecked, so one channel name should carry
     * one event type.
     */
    public <T extends BaseEvent> MCMutableLiveData<T> get(String channel) {
        if (!channels.containsKey(channel)) {
            channels.put(channel, new MCMutableLiveData<>(channel));
        }
        return channels.get(channel);
    }

    public void onEvent(LifecycleOwner life, String channelName, Observer observer) {
        // TextUtils.isEmpty covers both null and "", so neither reaches get.
        if (TextUtils.isEmpty(channelName)) {
            throw new RuntimeException("livedatabus must been setted channel name");
        }
        get(channelName).observe(life, observer);
    }

    public void onEventForever(String channelName, Observer observer) {
        if (TextUtils.isEmpty(channelName)) {
            throw new RuntimeException("livedatabus must been setted channel name");
        }
        get(channelName).observeForever(observer);
    }

    public void postEvent(BaseEvent event) {
        if (event == null) {
            throw new RuntimeException("消息数据异常");
        }
        // A plain BaseEvent built without a channel defaults to the shared name "BaseEvent", so it
        // is rejected.
        if ("BaseEvent".equals(event.getChannelName())) {
            throw new RuntimeException("直接使用BaseEvent作为消息实体必须设置channelname");
        }
        dispatch(event.getChannelName(),event);
    }

    public void removeObserver(String channelName, Observer observer) {
        if (TextUtils.isEmpty(channelName)) {
            throw new RuntimeException("livedatabus must been setted channel name");
        }
        get(channelName).removeObserver(observer);
    }

    /**
     * Returns the live map itself, so changes made through it alter routing.
     */
    public Map<String, MCMutableLiveData> getLiveDatas() {
        return channels;
    }

    public static MCLiveDataBus instance;

    /**
     * Static, so every channel is shared process-wide.
     */
    public static Map<String, MCMutableLiveData> channels = new HashMap<>();
}
