/*
 * Shows one React Native component inside a Fragment, using the host that MCRNBridgeManager holds
 * for the route's bundle name. newInstance packs the component name, path, query, view id and
 * bundle name into an MCRouterBean and registers it with AppManagerUtils. onAttach creates the
 * ReactRootView, onCreateView returns it, and onActivityCreated starts the application with those
 * values as launch options. Resume, pause, hide/show and destroy are reported to JavaScript
 * through MCEventEmitter, keyed by view id, and resume and pause also go to the instance manager.
 * A fragment restored from saved state sets isRecreate and then skips starting the app and
 * forwarding resume and pause.
 */
package com.telbevik.react.bridge.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.bean.MCRouterBean;
import com.telbevik.react.bridge.inter.IMCOnActivityResult;
import com.telbevik.react.bridge.utils.AppManagerUtils;
import com.telbevik.react.bridge.utils.LogUtils;
import com.telbevik.react.bridge.utils.MCEventEmitter;
import com.telbevik.react.bridge.utils.MCViewIdUtils;

/**
 * description: ReactNative页面
 */
public class MCReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, IMCOnActivityResult {
    private static final String TAG = "MCReactFragment";//模块名字
    private static final String KEY_RECREATE_FLAG = "isRecreate";//Fragment是否销毁重建

    /**
     * Passed to onHostPause and onHostResume; newInstance sets it, and onCreateView falls back to
     * getActivity when it is still null.
     */
    private Activity mActivity;
    private ReactRootView mReactRootView;
    /**
     * Set to true on restore from saved state; nothing in this class ever sets it back to false.
     */
    private boolean isRecreate = false;
    /**
     * setMcRouterBean replaces it; this default only means lifecycle methods always have a bean to
     * read.
     */
    private MCRouterBean mcRouterBean = new MCRouterBean();


    /**
     * 通过key获取指定bundle的ReactInstanceManager，如果key为空， 表示获取上一个页面的bundle对象的ReactInstanceManager
     */
    @Nullable
    private ReactInstanceManager getReactInstanceManager(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            if (AppManagerUtils.getInstance().lastDisplayedRNPage() == null) {
                LogUtils.e(TAG, "未指定要打开页面的 bundleName 且未找到上一个 RN 页面的 bundleName");
                return null;
            }
            // Example: with an empty bundleName and a last displayed RN page whose bundle name is
            // "a", the lookup continues with "a".
            bundleName = AppManagerUtils.getInstance().lastDisplayedRNPage().getBundleName();
        }
        // An unknown bundle name has no host; null is returned.
        if (MCRNBridgeManager.getInstance().get(bundleName) == null) {
            return null;
        }
        return MCRNBridgeManager.getInstance().get(bundleName).getReactInstanceManager();
    }

    public static MCReactFragment newInstance(Activity activity, String componentName, String path) {
        // The query defaults to "{}" and the bundle name to null, so the instance manager is found
        // through the last displayed RN page.
        return newInstance(activity, componentName, path, "{}", null);
    }

    public static MCReactFragment newInstance(Activity activity, String componentName, String path, String bundleName) {
        return newInstance(activity, componentName, path, "{}", bundleName);
    }

    public static MCReactFragment newInstance(Activity activity, String componentName, String path, String query, String bundleName) {
        // A fresh id from MCViewIdUtils.getUuid identifies this view in every event it emits.
        return newInstance(activity, componentName, path, query, MCViewIdUtils.getUuid(), bundleName);
    }

    public static MCReactFragment newInstance(Activity activity, String componentName, String path, String query, String viewId, String bundleName) {

        MCReactFragment mCReactFragment = new MCReactFragment();
        MCRouterBean mcRouterBean = new MCRouterBean();
        mcRouterBean.setComponentName(componentName);
        mcRouterBean.setPath(path);
        mcRouterBean.setQuery(query);
        /*
        RNView 页面可以更细粒度的分成 viewId 粒度的多个小块，根据 viewId 即可定位到每一个 RN 页面中的一个子 Fragment（局部View）
         */
        LogUtils.e(TAG, "newInstance: ========>放到站信息" +viewId);
        mcRouterBean.setViewId(viewId);
        mcRouterBean.setBundleName(bundleName);
        mCReactFragment.setMcRouterBean(mcRouterBean);
        mCReactFragment.setmActivity(activity);
        // The bean is registered under the activity at construction, before the fragment is
        // attached or shown.
        AppManagerUtils.getInstance().addSubViews(activity, mcRouterBean);
        return mCReactFragment;
    }

    public void setMcRouterBean(MCRouterBean mcRouterBean) {
        this.mcRouterBean = mcRouterBean;
    }

    private void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the flag so that a recreated fragment does not start the React application a
        // second time.
        if (savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean(KEY_RECREATE_FLAG);
        }

        //从系统意外回收，只有当发生意外回收的时候才会执行恢复操作，当发生进程杀死时，不执行
        if (isRecreate) {
            return;
        }

        //设置传递给RN组件的参数
        Bundle launchOptions = new Bundle();
        // Each key becomes an initial prop of the root component on the JavaScript side.
        launchOptions.putString("componentName", mcRouterBean.getComponentName());
        launchOptions.putString("path", mcRouterBean.getPath());
        launchOptions.putString("query", mcRouterBean.getQuery());
        launchOptions.putString("viewId", mcRouterBean.getViewId());
        launchOptions.putString("bundleName", mcRouterBean.getBundleName());
        LogUtils.e(TAG, "onActivityCreated: ======>viewid" + mcRouterBean.getViewId() );
        // routesInfo is passed as its toString form.
        launchOptions.putString("routesInfo", AppManagerUtils.getInstance().getRoutesInfo().toString());

        //RN的页面启动方法
        if (getReactInstanceManager(mcRouterBean.getBundleName()) == null) {
            LogUtils.e("未找到局部视图对应的 ReactInstanceManager");
            return;
        }
        // mReactRootView was created in onAttach, which runs before this callback, so it is
        // non-null here.
        mReactRootView.startReactApplication(getReactInstanceManager(mcRouterBean.getBundleName()), mcRouterBean.getComponentName(), launchOptions);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new view is created on every attach, and onCreateView returns this same instance, so
        // attach must come before view creation, which the Fragment lifecycle ensures.
        this.mReactRootView = new ReactRootView(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //通知RN销毁
        MCEventEmitter.getInstance().emitComponentDidDestroy(mcRouterBean.getViewId(), mcRouterBean.getPath(),
                mcRouterBean.getBundleName());
        mReactRootView.unmountReactApplication();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Show and hide only emit events; the instance manager is not paused or resumed here,
            // unlike in onPause and onResume.
            if (MCEventEmitter.getInstance() != null)
                MCEventEmitter.getInstance().emitComponentDidAppear(
                    mcRouterBean.getViewId(), mcRouterBean.getBundleName()
            );
            else Log.e("ERROR", "onResume: 没有实例化 MCEventEmitter");
        } else {
            if (MCEventEmitter.getInstance() != null)
                MCEventEmitter.getInstance().emitComponentDidDisappear(
                    mcRouterBean.getViewId(), mcRouterBean.getBundleName()
            );
            else Log.e("ERROR", "onPause: 没有实例化 MCEventEmitter");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A restored fragment never started its app, so the host pause and the event are both
        // skipped.
        if (isRecreate) return;
        // The lookup is repeated on each call rather than cached, so an empty bundle name resolves
        // through whichever page AppManagerUtils reports as last displayed at that moment.
        if (getReactInstanceManager(mcRouterBean.getBundleName()) != null) {
            getReactInstanceManager(mcRouterBean.getBundleName()).onHostPause(mActivity);
        }
        //通知RN组件不显示
        MCEventEmitter.getInstance().emitComponentDidDisappear(mcRouterBean.getViewId(), mcRouterBean.getBundleName());


    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRecreate) return;
        if (getReactInstanceManager(mcRouterBean.getBundleName()) != null) {
            // Passing this as the back-button handler means invokeDefaultOnBackPressed below is
            // what React calls when JavaScript does not handle a back press.
            getReactInstanceManager(mcRouterBean.getBundleName()).onHostResume(mActivity, this);
        }
        //通知RN组件显示
        MCEventEmitter.getInstance().emitComponentDidAppear(mcRouterBean.getViewId(), mcRouterBean.getBundleName());

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //一般情况下被系统意外回收在onSaveInstanceState会被调用
        //当进程被杀死的时候，onSaveInstanceState不会被调用
        outState.putBoolean(KEY_RECREATE_FLAG, true);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public ReactRootView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets mActivity, so a fragment created another way, or restored, gets
        // the activity here.
        if (mActivity == null) {
            mActivity = getActivity();
        }

        // Reading the flag here as well means it is already set before onActivityCreated decides
        // whether to start the app.
        if (savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean(KEY_RECREATE_FLAG);
        }
        // Returns the view built in onAttach instead of inflating a layout.
        return mReactRootView;
    }

    /**
     * Empty, so when JavaScript passes a back press on to the host, nothing further happens.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }

    /**
     * 从RN组件收到数据之后的回调
     */
    @Override
    public void didReceiveDataFromRN(String sendBackParams) {

    }

}
