/*
 * Registered as the application's activity lifecycle callbacks, it counts started activities to
 * detect a return to the foreground. When the count rises from zero and it is not the initial
 * launch, it notifies the registered listener and refreshes every config key held by SeltelioBase
 * through SeltelioModel. The remaining callbacks only log.
 */
package com.seltelio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seltelio.base.SeltelioBase;
import com.seltelio.callback.SeltelioLifecycleListener;
import com.seltelio.model.SeltelioModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听 Activity 生命周期，依靠已启动 Activity 计数判断前后台切换
 */
public class SeltelioActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * When constructed true, the first onActivityStarted is counted without being treated as a
     * switch to the foreground. The flag is cleared after every start.
     */
    private boolean isStartUp;
    /**
     * Started minus stopped activities; zero means none is visible.
     */
    private int count = 0;
    private SeltelioLifecycleListener listener;

    public SeltelioActivityLifecycleObserver(boolean isStartUp) {
        this.isStartUp = isStartUp;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SeltelioLogUtils.i("Monitor：onActivityCreated ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SeltelioLogUtils.i("Monitor：onActivityStarted ");
        // Example: constructed with true, the first start sees count 0 but isStartUp true, so it
        // only counts to 1. After every activity has stopped and the count is back at 0, the next
        // start notifies the listener and updates configs.
        if (count == 0 && !isStartUp) {
            count++;
            SeltelioLogUtils.i("Monitor：onActivityStarted 切换到前台!");
            if(listener!=null){
                listener.onAppVisible();
            }
            updateConfig();
        } else {
            count++;
        }
        isStartUp = false;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        SeltelioLogUtils.i("Monitor：onActivityResumed ");
    }


    @Override
    public void onActivityPaused(Activity activity) {
        SeltelioLogUtils.i("Monitor：onActivityPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SeltelioLogUtils.i("Monitor：onActivityStopped ");
        // Reaching zero is logged as going to the background; no listener method is called here.
        count--;
        if (count == 0) {
            SeltelioLogUtils.i("Monitor：onActivityStopped 切换到后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SeltelioLogUtils.i("Monitor：onActivitySaveInstanceState ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SeltelioLogUtils.i("Monitor：onActivityDestroyed ");
    }

    /**
     * Holds one listener, so a later registration replaces the earlier one. A switch that happens
     * before registration finds it null and is skipped.
     */
    public void registerLifecycleListenerSeltelio(SeltelioLifecycleListener listener){
        this.listener = listener;
    }

    /**
     * 对当前所有已有配置执行配置更新
     */
    private void updateConfig(){
        List<String> configList = new ArrayList<>();
        HashMap<String, HashMap<String, Object>> configMap = SeltelioBase.getConfigMap();
        // A null map leaves the list empty, so no config is updated.
        if (configMap != null) {
            for (Map.Entry<String, HashMap<String, Object>> entry : configMap.entrySet()) {
                configList.add(entry.getKey());
            }
        }
        if (configList.size() > 0) {
            for (String s : configList) {
                SeltelioModel.getInstance().updateConfig(s);
            }
        }
    }
}
