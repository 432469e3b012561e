package com.telbevik.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.telbevik.react.bridge.activity.MCReactActivity;
import com.telbevik.react.bridge.bean.FullViewBean;
import com.telbevik.react.bridge.bean.StackBean;
import com.telbevik.react.bridge.global.Global;
import com.telbevik.react.bridge.utils.AppManagerUtils;
import com.telbevik.react.bridge.utils.LogUtils;
import com.telbevik.react.bridge.utils.MCViewIdUtils;

public class MCRNRouter {

    private static final String TAG = "MCRNRouter";
    /**
     * Volatile so the double-checked locking publishes a fully constructed instance.
     */
    private static volatile MCRNRouter sInstance = null;

    public static MCRNRouter getInstance() {
        if (sInstance == null) {
            synchronized (MCRNRouter.class) {
                if (sInstance == null) {
                    sInstance = new MCRNRouter();
                }
            }
        }
        return sInstance;
    }

    /**
     * 返回第step个 Activity
     *
     * @param step  表示要返回到堆栈中第几个 Activity
     */
    public void go(int step) {
        go(step, null,null);
    }

    /**
     * 返回到componentName 对应的第一个Activity
     *
     * @param componentName Activity 或者 ViewController对应的便携名
     */
    public void goBackTo(String componentName) {
        goBackTo(componentName, null, null);
    }

    /**
     * 打开新的Activity
     *
     * @param componentName 表示Activity或者ViewController的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     */
    public void push(String componentName, String path) {
        if (checkNecessary(componentName, path)) {
            return;
        }
        push(componentName, path, "");
    }

    /**
     * 打开新的 Activity，然后后退一次。
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示新的 Activity 的参数调度
     * @param data          传递给新 Activity 的数据
     * @param viewId        当前页面标识Id
     * @param nativeConfig  原生样式配置
     * @param bundleName    bundle名称
     */
    public void replace(String componentName, String path, String data, String viewId, String nativeConfig, String bundleName) {
        push(componentName, path, data, viewId, nativeConfig, bundleName);
        // The new page is started before going back one step, so the back step is taken from the
        // stack as it was before the new page is on it, not the new page itself.
        go(-1); //后退一次
    }

    /**
     * 返回第step个 Activity
     *
     * @param step          表示要返回到堆栈中第几个 Activity
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     */
    public void go(int step, String componentName, String path) {
        AppManagerUtils.getInstance().go(step, componentName, path);
    }

    /**
     * 返回到componentName 对应的第一个Activity
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     * @param data          传递给页面的数据
     */
    public void goBackTo(String componentName, String path, String data) {
        AppManagerUtils.getInstance().goBackTo(componentName, path, data);
    }

    /**
     * 打开新的Activity
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     * @param data          传递给新页面的数据
     */
    public void push(String componentName, String path, String data) {
        if (checkNecessary(componentName, path)) {
            return;
        }
        push(componentName, path, data, null);
    }

    /**
     * 打开新的 Activity
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示新的 Activity 的参数调度
     * @param data          传递给新 Activity 的数据
     * @param nativeConfig  原生样式配置
     */
    public void push(String componentName, String path, String data, String nativeConfig) {
        if (checkNecessary(componentName, path)) {
            return;
        }
        // A fresh uuid becomes the viewId, and bundleName stays null so the RN branch reuses the
        // last displayed RN page's bundle.
        push(componentName, path, data, MCViewIdUtils.getUuid(), nativeConfig, null);
    }

    /**
     * 将指定名称的view推出栈顶
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     * @param data          传递给新页面的数据
     * @param viewId        当前页面标识Id
     * @param nativeConfig  原生样式配置
     * @param bundleName    bundle名称
     */
    public void push(String componentName, String path, String data, String viewId, String nativeConfig, String bundleName) {
        // An empty path is skipped silently here; the shorter overloads log it through
        // checkNecessary first.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean animated = true;
        if (!TextUtils.isEmpty(nativeConfig)) {
            // Only the animation flag is read from nativeConfig; malformed JSON throws here,
            // outside the try block below.
            FullViewBean viewBean = new Gson().fromJson(nativeConfig, FullViewBean.class);
            animated = viewBean.animation;
        }
        StackBean activityStack = AppManagerUtils.getInstance().peek();
        Context activity = null;
        if (activityStack == null) {
            // With no tracked Activity the Application context is used, which needs
            // FLAG_ACTIVITY_NEW_TASK further down.
            activity = MCRNBridgeManager.getInstance().getApplication();
        } else {
            activity = activityStack.getActivity();
        }

        // componentName must not be null here; the 6-argument overload does no null check on it.
        if (componentName.equals("Native")) { //native调度
            // Native paths must be keys of the mapping table given to initApplication; a missing
            // key only logs.
            Class tableClass = (Class) Global.getMappingTable().get(path);
            if (tableClass == null || TextUtils.isEmpty(tableClass.getName())) {
                Log.e(TAG, "push: -------> 请检查Application中的映射表");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("MCData", data);
            intent.putExtra("nativeConfig", nativeConfig);
            intent.setClass(activity, tableClass);
            if (activity instanceof Activity) {
                ((Activity) activity).startActivity(intent);
                // The transition must be overridden right after startActivity to take effect;
                // without animation both sides stay still.
                if (animated) {
                    ((Activity) activity).overridePendingTransition(R.anim.current_to_left, R.anim.activity_stay);
                } else {
                    ((Activity) activity).overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
                }
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else { //ReactNative调度
            try {
                if (TextUtils.isEmpty(bundleName)) {
                    // Without an explicit bundle the new page inherits the bundle of the last
                    // displayed RN page.
                    if (AppManagerUtils.getInstance().lastDisplayedRNPage() != null) {
                        bundleName = AppManagerUtils.getInstance().lastDisplayedRNPage().getBundleName();
                    }
                }
                if (TextUtils.isEmpty(bundleName)) {
                    LogUtils.e("bundleName未设置，且未找到上一个展示的RN页面");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, MCReactActivity.class);
                intent.putExtra("componentName", componentName);
                intent.putExtra("path", path);
                intent.putExtra("query", data);
                intent.putExtra("viewId", viewId);
                intent.putExtra("nativeConfig", nativeConfig);
                intent.putExtra("bundleName", bundleName);
                if (activity instanceof Activity) {
                    ((Activity) activity).startActivity(intent);
                    if (animated) {
                        ((Activity) activity).overridePendingTransition(R.anim.current_to_left, R.anim.activity_stay);
                    } else {
                        ((Activity) activity).overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
                    }
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e(TAG, "push: error----->" + e.toString());
            }
        }
    }

    /**
     * 后退一个页面
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称。例：HelloWorld
     * @param path          表示打开某个页面的参数调度
     */
    public void goBack(@NonNull String componentName, String path) {
        go(-1, componentName, path);
    }

    /**
     * 返回到根页面
     *
     * @param componentName 表示 Activity 或者 ViewController 的使用名称
     */
    public void goToRoot(String componentName) {
        AppManagerUtils.getInstance().goToRoot(componentName);
    }

    /**
     * 退出应用程序
     */
    public void quit() {
        AppManagerUtils.getInstance().exitApp();
    }

    /**
     * Returns true, meaning "stop", when componentName or path is empty.
     */
    private boolean checkNecessary(String componentName, String path) {
        if (TextUtils.isEmpty(componentName)) {
            Log.e(TAG, "push: ----------> componentName can not be null");
            return true;
        }


        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "push: ----------> path can not be null");
            return true;
        }

        return false;
    }
}
