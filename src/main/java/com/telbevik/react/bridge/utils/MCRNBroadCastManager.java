/*
 * Singleton wrapper over LocalBroadcastManager that delivers in-process events, named by a string
 * and carrying a Bundle, to registered MCEventListener callbacks. init must run first: it stores
 * the manager and the package name, which is put in front of each event name to form the intent
 * action. Before init, post, registerListener and the unregister methods log and return early.
 * Receivers created by registerListener are tracked per event name in mBroadcastReceiverMap, so
 * they can later be unregistered by event, by instance or all at once.
 */
package com.telbevik.react.bridge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类名：MCRNBroadCastManager
 * 描述：广播的管理类
 */

public class MCRNBroadCastManager {

    private static volatile MCRNBroadCastManager sInstance;

    private LocalBroadcastManager mManager;
    /**
     * Maps each event name to its registered receivers. Emptied lists are dropped by
     * removeReceiver, and whole entries by the unregister methods.
     */
    private Hashtable<String, List<BroadcastReceiver>> mBroadcastReceiverMap = new Hashtable<>();
    private String mPackageName;

    public static MCRNBroadCastManager getInstance() {
        if (sInstance == null) {
            synchronized (MCRNBroadCastManager.class) {
                if (sInstance == null) {
                    sInstance = new MCRNBroadCastManager();
                }
            }
        }
        return sInstance;
    }

    private MCRNBroadCastManager() {

    }

    private boolean hasNotInit() {
        if (mManager == null) {
            LogUtils.e("MCBroadCastManager 尚未初始化，请先调用 init 方法初始化");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends the receiver to the event's list, creating the list on first use, so repeated
     * registrations for one event build up in the same list.
     */
    private void addReceiver(String eventName, BroadcastReceiver receiver) {
        if (mBroadcastReceiverMap.containsKey(eventName)) {
            List<BroadcastReceiver> receiverList = mBroadcastReceiverMap.get(eventName);
            if (receiverList == null) {
                receiverList = new ArrayList<>();
            }
            receiverList.add(receiver);
            mBroadcastReceiverMap.put(eventName, receiverList);
        } else {
            List<BroadcastReceiver> receiverList = new ArrayList<>();
            receiverList.add(receiver);
            mBroadcastReceiverMap.put(eventName, receiverList);
        }
    }

    /**
     * Scans every event because only the receiver, not its event name, is known; lists left empty
     * are removed.
     */
    private void removeReceiver(BroadcastReceiver receiver) {
        Iterator<Map.Entry<String, List<BroadcastReceiver>>> iterator = mBroadcastReceiverMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<BroadcastReceiver>> entry = iterator.next();
            try {
                entry.getValue().remove(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry.getValue().size() == 0) {
                // removing through the iterator avoids ConcurrentModificationException
                iterator.remove();
            }
        }
    }

    public boolean containBroadcastReceiver(BroadcastReceiver receiver) {
        for (Map.Entry<String, List<BroadcastReceiver>> entry : mBroadcastReceiverMap.entrySet()) {
            if (entry.getValue().contains(receiver)) {
                return true;
            }
        }
        return false;
    }

    public void init(Context context) {
        // Example of the action naming: event login in package com.example becomes
        // com.examplelogin, with no separator added.
        mManager = LocalBroadcastManager.getInstance(context);
        mPackageName = context.getPackageName();
    }

    public void post(String eventName, Bundle params) {
        if (hasNotInit()) return;

        Intent intent = new Intent(mPackageName + eventName);
        intent.putExtra("params", params);
        // sendBroadcast queues delivery to the main thread, so listeners run after this method
        // returns, not inside it.
        mManager.sendBroadcast(intent);

        LogUtils.e("已发送事件 " + eventName + " 携带数据：");
        // params must be non-null, because its keys are read for logging after the broadcast is
        // sent.
        for (String key : params.keySet()) {
            LogUtils.e(key + " : " + params.get(key));
        }
    }

    public BroadcastReceiver registerListener(final String eventName, final MCEventListener listener) {
        if (hasNotInit()) return null;

        IntentFilter filter = new IntentFilter();
        filter.addAction(mPackageName + eventName);

        // Each call creates a new receiver, so registering the same listener twice makes it fire
        // twice per post. The returned receiver is the handle to pass to
        // unregisterListener(BroadcastReceiver).
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The bundle is read from the params extra that post sets.
                Bundle params = intent.getBundleExtra("params");
                listener.onReceiveEvent(params);
            }
        };

        mManager.registerReceiver(receiver, filter);
        addReceiver(eventName, receiver);
        LogUtils.e("已添加事件 " + eventName + " 的监听器 " + receiver.toString());

        return receiver;
    }

    public void unregisterAllListener() {
        if (hasNotInit()) return;

        // Every tracked receiver is unregistered before the map is cleared, so no registration
        // outlives its tracking entry.
        for (List<BroadcastReceiver> receivers : mBroadcastReceiverMap.values()) {
            for (BroadcastReceiver receiver : receivers) {
                if (receiver != null) {
                    mManager.unregisterReceiver(receiver);
                }
            }
        }
        mBroadcastReceiverMap.clear();
        LogUtils.e("已移除所有监听器");
    }

    public void unregisterListener(String eventName) {
        if (hasNotInit()) return;

        // Unknown event names are ignored without logging.
        if (mBroadcastReceiverMap.containsKey(eventName)) {
            List<BroadcastReceiver> receivers = mBroadcastReceiverMap.get(eventName);
            if (receivers != null && receivers.size() > 0) {
                for (BroadcastReceiver receiver : receivers) {
                    if (receiver != null) {
                        mManager.unregisterReceiver(receiver);
                    }
                    LogUtils.e("已移除事件 " + eventName + " 的监听器 " + receiver.toString());
                }
            }
            mBroadcastReceiverMap.remove(eventName);
        }
    }

    public void unregisterListener(BroadcastReceiver receiver) {
        if (hasNotInit()) return;

        // Receivers not tracked here, including ones already removed, are never passed to
        // unregisterReceiver. The log line below still runs, so receiver must not be null.
        if (containBroadcastReceiver(receiver)) {
            mManager.unregisterReceiver(receiver);
            removeReceiver(receiver);
        }
        LogUtils.e("已移除监听器 " + receiver.toString());
    }

    /**
     * Callback that a registered receiver invokes with the Bundle passed to post.
     */
    public interface MCEventListener {
        void onReceiveEvent(Bundle params);
    }
}
