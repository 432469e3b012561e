/*
 * A lazily created singleton that drives the checks. initSplitMonitorMar stores the application
 * context and sets up the log. setPackageName writes the shared package name into
 * DivideOneSelfConfig. checkSplitMonitor passes the stored context and a listener to the one
 * CheckInformation created with the instance. initSplitMonitorMar has to run before
 * checkSplitMonitor, or mContext is still null when it is passed on.
 */
package com.telbevik.android.sdk.mcsplitmonitor;

import android.content.Context;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfConfig;
import com.telbevik.android.sdk.mcsplitmonitor.control.CheckInformation;
import com.telbevik.android.sdk.mcsplitmonitor.listener.SplitMonitorListener;
import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;

/**
 * 插件化监测主类
 */

public class SplitMonitorMar {

    private static SplitMonitorMar mDivideOneSelfMar;
    private CheckInformation mInformation;
    private Context mContext;


    private SplitMonitorMar() {
        this.mInformation = new CheckInformation();
    }

    public static SplitMonitorMar getInstance() {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from each creating one.
        if (mDivideOneSelfMar == null) {
            synchronized (SplitMonitorMar.class) {
                if (mDivideOneSelfMar == null) {
                    mDivideOneSelfMar = new SplitMonitorMar();
                }
            }
        }
        return mDivideOneSelfMar;
    }

    /**
     * 检查异常
     */
    public void checkSplitMonitor(SplitMonitorListener callbacks) {
        // A null listener throws IllegalArgumentException before any check runs.
        if (callbacks == null) {
            throw new IllegalArgumentException("Error:you have to set a CheckDivideOneSelfListener to deal with suspect");
        }
        mInformation.startCheckInformation(mContext, callbacks);
    }

    public SplitMonitorMar initSplitMonitorMar(Context context, boolean debug, String tag) {
        // The application context is kept instead of the one passed in, so the singleton never
        // holds a short-lived activity.
        this.mContext = context.getApplicationContext();
        MCSMFRLog.setDebuggable(debug);
        MCSMFRLog.setDefaultTag(tag);
        return this;
    }

    public CheckInformation getInformation() {
        return mInformation;
    }

    /**
     * 设置自己 APP 的包名
     * @param packageName 包名
     */
    public SplitMonitorMar setPackageName(String packageName) {
        // This writes a static field, so the value applies to every reader of PROCESS_NAME and not
        // only to this instance.
        DivideOneSelfConfig.PROCESS_NAME = packageName;
        return this;
    }

}
