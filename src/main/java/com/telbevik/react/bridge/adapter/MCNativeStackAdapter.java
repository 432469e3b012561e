/*
 * Builds a route-stack entry for a plain native activity so it can sit in the same stack as React
 * Native pages. The path comes from a reverse lookup of the activity's class in Global's mapping
 * table, falling back to the activity's local class name. The other fields get fixed native
 * defaults, and each call gets a fresh view id.
 */
package com.telbevik.react.bridge.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.telbevik.react.bridge.bean.StackBean;
import com.telbevik.react.bridge.global.Global;
import com.telbevik.react.bridge.utils.LogUtils;
import com.telbevik.react.bridge.utils.MCViewIdUtils;

import java.util.Map;

public final class MCNativeStackAdapter implements RouteStackAdapter {

    private final Activity currentActivity;

    public MCNativeStackAdapter(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Linear scan comparing exact class identity, so a subclass never matches. The first match in
     * the map's iteration order wins, and an empty string means no key was found.
     */
    private String getMappingKey(Activity currentActivity) {
        Map<String, Class> mappingTable = Global.getMappingTable();
        for (String key : mappingTable.keySet()) {
            if (currentActivity.getClass() == mappingTable.get(key)) {
                LogUtils.e("MCNativeStackAdapter", "getMappingKey: ========>Native real key " + key);
                return key;
            }
        }
        LogUtils.e("MCNativeStackAdapter", "getMappingKey: ========>未找到对应的 key 值");
        return "";
    }

    @Override
    public StackBean getStackBean() {
        String mappingKey = getMappingKey(currentActivity);
        StackBean stackBean = new StackBean();
        stackBean.setActivity(currentActivity);
        stackBean.setComponentName("Native");
        // A new uuid on every call, so two calls for the same activity give different view ids.
        stackBean.setViewId(MCViewIdUtils.getUuid());
        // For example, an unmapped activity gets a path such as "ui.SettingsActivity", its class
        // name relative to the app package.
        stackBean.setPath(TextUtils.isEmpty(mappingKey) ? currentActivity.getLocalClassName() : mappingKey);
        stackBean.setQuery("");
        stackBean.setNativeConfig("{}");
        stackBean.setEnterAnimalType(3);
        return stackBean;
    }
}
