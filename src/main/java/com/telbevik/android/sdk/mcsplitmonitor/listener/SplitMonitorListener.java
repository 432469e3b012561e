package com.telbevik.android.sdk.mcsplitmonitor.listener;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfException;
import com.telbevik.android.sdk.mcsplitmonitor.config.SplitMonitorBean;

/**
 * 检测逻辑回调
 */
public interface SplitMonitorListener {

    /**
     * 检测结果回调
     *
     * @param isRealPhone true 是真机
     * @param bean 检测逻辑参与信息
     * @param appDivideException 切割检测引征的异常
     */
    void checkResultCallback(boolean isRealPhone, SplitMonitorBean bean , DivideOneSelfException appDivideException);

}
