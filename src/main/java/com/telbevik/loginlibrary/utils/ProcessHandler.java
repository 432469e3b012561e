/*
 * Runs the steps that follow a login or registration response as a queue held in one static
 * instance. Builder.build stores the new handler in sInstance, and getInstance hands it back. Each
 * checkProcess call takes the first step code off the list and either opens a page or moves on to
 * the next step. Once the list is empty, or the handler lacks its list, bean or intercept type, it
 * calls LoginUtils.saveAndNotifyLoginInfo with the stored bean and intercept type. Step codes
 * other than 1 and 3 end the flow at once.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.util.Log;

import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.BindThirdActivity;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;

import java.util.ArrayList;

/**
 * @describe 登录\注册流程处理器
 */
public class ProcessHandler {
    private static final String TAG = "ProcessHandler";
    /**
     * 用于拦截的登录方式（只会在流程结束后使用）
     */
    private int mInterceptLoginType = -1;
    /**
     * 流程列表
     */
    private ArrayList<Integer> mProcessList;
    /**
     * 登录、注册后接口返回的实体数据
     */
    private LoginResultBean mLoginResultBean;
    private static ProcessHandler sInstance;

    /**
     * A null or empty array gives an empty list, so the first checkProcess call goes straight to
     * the finishing branch.
     */
    private ArrayList<Integer> convert(int[] source) {
        ArrayList<Integer> target = new ArrayList<>();
        if (source == null || source.length <= 0) {
            return target;
        }
        for (int i : source) {
            target.add(i);
        }
        return target;
    }

    /**
     * Returns null, after logging an error, until Builder.build has run at least once or after
     * reset has cleared the instance.
     */
    public static ProcessHandler getInstance() {
        if (sInstance == null) {
            Log.e(TAG, "getInstance: 需要先使用 builder 类进行初始化");
        }
        return sInstance;
    }

    public void checkProcess(Context context) {
        if (context == null) {
            Log.e(TAG, "checkProcess: 上下文对象为空");
            return;
        }
        // -1 is the "not set" value for the intercept type. This branch saves and notifies
        // straight away but does not clear the singleton, unlike the empty-list branch.
        if (mProcessList == null || mLoginResultBean == null || mInterceptLoginType == -1) {
            MCLogUtils.e("ProcessHandler 未初始化！");
            LoginUtils.saveAndNotifyLoginInfo(mLoginResultBean, mInterceptLoginType);
        } else if (mProcessList.isEmpty()) {
            reset();
            LoginUtils.saveAndNotifyLoginInfo(mLoginResultBean, mInterceptLoginType);
        } else {
            // remove(0) consumes the step, so each call moves the queue forward by one. Given {1,
            // 3}, the first call opens the login page, the second handles step 3, and the third
            // finishes.
            int process = mProcessList.remove(0);
            switch (process) {
                case 1:
                    LoginActivity.startLoginPage(context,
                            5, new PageParams().add("ticket", mLoginResultBean.getTicket()), false);
                    break;
                case 3:
                    // When login type 17 is not supported, step 3 is skipped by recursing into the
                    // next step on the same context.
                    if (Global.isSupportLoginType(17)) {
                        BindThirdActivity.start(context, mLoginResultBean.getTicket());
                    } else {
                        checkProcess(context);
                    }
                    break;
                default:
                    LoginUtils.saveAndNotifyLoginInfo(mLoginResultBean, mInterceptLoginType);
            }
        }
    }

    private ProcessHandler(int[] processList, int interceptLoginType, LoginResultBean loginResultBean) {
        this.mProcessList = convert(processList);
        this.mInterceptLoginType = interceptLoginType;
        this.mLoginResultBean = loginResultBean;
    }

    /**
     * Static, so it drops whichever handler build last stored, not only the one it is called
     * through.
     */
    public static void reset() {
        sInstance = null;
    }


    /**
     * Changes the login type that is passed to saveAndNotifyLoginInfo when the flow ends, and
     * returns this so calls can be chained.
     */
    public ProcessHandler updateLoginType(int type) {
        mInterceptLoginType = type;
        return this;
    }

    public static class Builder {
        /**
         * 流程列表
         */
        private int[] mProcessList;
        /**
         * 用于拦截的登录方式（只会在流程结束后使用）
         */
        private int mInterceptLoginType = -1;
        /**
         * 登录、注册后接口返回的实体数据
         */
        private LoginResultBean mLoginResultBean;

        /**
         * Each build replaces sInstance, so a later build discards the queue of any handler still
         * in progress.
         */
        public ProcessHandler build() {
            ProcessHandler instance = new ProcessHandler(mProcessList, mInterceptLoginType, mLoginResultBean);
            sInstance = instance;
            return sInstance;
        }

        /**
         * If this is never called, the type stays -1 and checkProcess takes its not-initialized
         * path.
         */
        public Builder setInterceptLoginType(int interceptLoginType) {
            this.mInterceptLoginType = interceptLoginType;

            return this;
        }

        public Builder setLoginResultBean(LoginResultBean loginResultBean) {
            this.mLoginResultBean = loginResultBean;
            return this;
        }

        public Builder setProcessList(int[] processList) {
            this.mProcessList = processList;

            return this;
        }
    }

}
