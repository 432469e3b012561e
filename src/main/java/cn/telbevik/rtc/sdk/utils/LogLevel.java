package cn.telbevik.rtc.sdk.utils;

/**
 * V 级别，输入详细信息 <p/>
 * D 级别，输入调试信息 <p/>
 * I 级别，输入一般信息 <p/>
 * W 级别，输入警告， 有可能会出现的不正确，但不是 error <p/>
 * E 级别，输入运行时的 error
 */
public enum LogLevel {
    /**
     * 级别可选值 [V, D, I, W, E]
     */
    V, D, I, W, E
}
