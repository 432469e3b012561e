/*
 * Connects a React Native activity to the host that MCRNBridgeManager keeps under a bundle name,
 * and asks the manager's factory to create one when none is registered under that name. Each call
 * to getReactNativeHost looks the host up again rather than caching it, so a host registered later
 * is picked up. It also tells the activity whether the back key should be swallowed, and it
 * resolves its context through ContextHelper.getBaseContext on the wrapped activity instead of
 * returning the activity directly.
 */
package com.telbevik.react.bridge.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.telbevik.pop_mobile.ContextHelper;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.utils.LogUtils;

/**
 * ReactNative托管者类
 * <p>
 * 统一 ReactNativeHost 分配管理
 */
public abstract class MCReactActivityDelegate extends ReactActivityDelegate {

    private String mBundleName;
    private final Activity mActivity;
    // onBackPressed 的返回值，控制是否拦截返回键
    private boolean mPreventState = false;

    public MCReactActivityDelegate(Activity activity, String mainComponentName, String bundleName) {
        super(activity, mainComponentName);
        this.mActivity = activity;
        this.mBundleName = bundleName;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // 本身一定是有某个 bundleName 对应的 RN 实例，否则不会打开这个页面
        // 但如果真的出现了获取到 ReactNativeHost 为空的情况，就使用配置的 bundleName 兜底重新创建一个 RN 实例

        if (!MCRNBridgeManager.getInstance().has(mBundleName)) {
            LogUtils.d("未找到" + mBundleName + "对应的RN实例，进行兜底逻辑重新创建一个RN实例");
            // The create call runs before get, so the lookup below can find a host for a name that
            // was missing.
            MCRNBridgeManager.getInstance().createHostByFactory(mBundleName, false);
        }

        return MCRNBridgeManager.getInstance().get(mBundleName);
    }

    @Override
    public boolean onBackPressed() {

        // hasInstance is checked first so that a back press is not what causes the React instance
        // to be built; mPreventState is returned either way.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        }
        return mPreventState;
    }

    @Nullable
    @Override
    public Context getContext() {
        return ContextHelper.getBaseContext(mActivity);
    }

    @Nullable
    @Override
    public Activity getPlainActivity() {
        return (Activity) getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 通知容器 RN页面 是否要取消返回键行为
     */
    public void setPreventBack(boolean preventBack) {
        // Takes effect on the next onBackPressed call and stays set until changed again; nothing
        // in this class resets it.
        mPreventState = preventBack;
    }
}
