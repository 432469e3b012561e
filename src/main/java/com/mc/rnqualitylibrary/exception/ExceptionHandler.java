/*
 * Installs itself as the default uncaught-exception handler, keeping the handler that was set
 * before, and sends React Native logging through a delegate. A JavascriptException is parsed into
 * an event posted on the default EventBus. The text before its stack is saved as JSON in local
 * settings, and the network records before its time are cached. A new thread then waits three
 * seconds before passing the crash to the previous handler, or kills the process if there was
 * none. The saved exception can be read back or cleared.
 */
package com.mc.rnqualitylibrary.exception;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.common.JavascriptException;
import com.google.gson.Gson;
import com.mc.rnqualitylibrary.bean.JSExceptionBean;
import com.mc.rnqualitylibrary.eventbus.JSExceptionInfo;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import com.mc.rnqualitylibrary.utils.ExceptionParser;
import com.mc.rnqualitylibrary.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收Android原生异常或者JS异常并进行兜底处理
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String KEY_JS_EXCEPTION = "jsException";

    private Thread.UncaughtExceptionHandler mDefaultException;

    private static ExceptionHandler sInstance = null;

    private ExceptionHandler() {
    }

    public static ExceptionHandler getInstance() {

        if (sInstance == null) {
            synchronized (ExceptionHandler.class) {
                if (sInstance == null) {
                    sInstance = new ExceptionHandler();
                }
            }
        }

        return sInstance;
    }

    public void init() {
        // 为了捕获Java异常
        mDefaultException = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is saved first so that uncaughtException can pass crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 为了捕获RN异常
        FLog.setLoggingDelegate(FlogExceptionLoggingDelegate.getInstance());

    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {

        // Handling runs synchronously on the crashing thread; chaining happens later on a separate
        // thread.
        handleException(e);

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3000);
                    if (mDefaultException == null) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        mDefaultException.uncaughtException(t, e);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Only JavascriptException is processed; other throwables pass through unchanged.
     */
    void handleException(Throwable exception) {
        if (exception instanceof JavascriptException) {

            String msg = exception.getMessage();

            // 解析JS异常并通过EventBus分发
            JSExceptionInfo jsExceptionInfo = ExceptionParser.INSTANCE.parse(msg);
            if (jsExceptionInfo != null) {
                EventBus.getDefault().post(jsExceptionInfo);
            }

            // 缓存JS异常信息
            // 解析RN侧抛出的异常信息
            if (msg.contains(", stack:") || msg.contains("This error is located at")) {

                // 截取堆栈之前的异常信息
                String stack = msg.contains("This error is located at") ? msg.substring(0, msg.indexOf("This error is located at")) : msg.substring(0, msg.indexOf(", stack:"));

                cacheJsException(stack);
            }
        }
    }

    /**
     * 缓存异常信息
     *
     * @param exception 异常信息
     */
    public void cacheJsException(String exception) {

        // 获取到JS异常数据
        JSExceptionBean exceptionBean = new JSExceptionBean(exception);
        String content = new Gson().toJson(exceptionBean);
        // Uses one fixed key, so only the latest JS exception is kept and each new one overwrites
        // it.
        SPHelper.getInstance().setItem(KEY_JS_EXCEPTION, content);

        // 缓存异常时间之前的最后一条记录
        NetworkManager.get().cacheLastRecordBefore(exceptionBean.getTimestamp());
    }

    /**
     * 获取缓存异常信息
     *
     * @return 缓存异常信息
     */
    public JSExceptionBean getRecentJsException() {

        String toJson = SPHelper.getInstance().getItem(KEY_JS_EXCEPTION);

        // A missing or empty entry returns null instead of calling Gson.
        return !TextUtils.isEmpty(toJson) ? new Gson().fromJson(toJson, JSExceptionBean.class) : null;
    }

    /**
     * 清空缓存异常
     */
    public void clearRecentJsException() {
        SPHelper.getInstance().removeItem(KEY_JS_EXCEPTION);
    }

}
