package com.telbevik.android.sdk.mcsplitmonitor.listener;

/**
 * 模拟器检测逻辑的回调
 */
public interface EmulatorCheckListener {

    /**
     * 存在模拟器回调
     */
    void findEmulator(String info);

}
