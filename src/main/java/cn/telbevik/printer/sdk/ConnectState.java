package cn.telbevik.printer.sdk;

/**
 * Connection lifecycle of the printer link; Idle is the resting state.
 */
public enum ConnectState {
    // 空闲
    Idle,
    // 连接中
    Connecting,
    // 已连接
    Connected,


}
