package com.tencent.mars.sdt;

/**
 * Stand-in for Mars' signal detection: keeps the callback; the TCP stand-in runs no detection.
 */
public class SdtLogic {
    private static ICallBack callBack;

    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
