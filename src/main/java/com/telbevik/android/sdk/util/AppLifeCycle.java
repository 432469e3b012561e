/*
 * Tracks whether the whole app process is in the foreground and fans that out to registered
 * listeners. The first addListener call hooks a process lifecycle observer that sets paused and
 * notifies all listeners on every resume and pause; later calls only add listeners. Listeners are
 * kept in a copy-on-write list, so callbacks iterate a snapshot even if listeners are added or
 * removed meanwhile.
 */
package com.telbevik.android.sdk.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifeCycle {

    public static  AppLifeCycle instance;

    /**
     * Lazily creates the single instance, checking again inside the class lock so concurrent first
     * calls create one.
     */
    public static AppLifeCycle getInstance() {
        if (instance == null) {
            synchronized (AppLifeCycle.class) {
                if (instance == null) {
                    instance = new AppLifeCycle();
                }
            }
        }
        return instance;
    }

    public List<LifeCycleListener> listeners = new CopyOnWriteArrayList<LifeCycleListener>();
    public boolean observerAdded = false;
    public boolean paused = false;

    public final void notifyBackground() {
        for (LifeCycleListener listener : listeners) {
            listener.onBackground();
        }
    }

    public final void notifyForeground() {
        for (LifeCycleListener listener : listeners) {
            listener.onForeground();
        }
    }

    public void addListener(LifeCycleListener listener) {
        // The contains check makes adding the same listener twice a no-op, so it is not notified
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // 进程级生命周期观察者只注册一次
        if (!observerAdded) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    paused = false;
                    notifyForeground();
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    paused = true;
                    notifyBackground();
                }
            });
            observerAdded = true;
        }
    }

    public void removeListener(LifeCycleListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    public interface LifeCycleListener {
        void onForeground();
        void onBackground();
    }
}
