/*
 * Acts as a single shared logging delegate that forwards every call unchanged to the default FLog
 * delegate. Only the two-argument error method adds anything: after logging, a message tagged for
 * React Native that contains ", stack:" is wrapped in a JavascriptException and passed to
 * ExceptionHandler. JS errors therefore reach the quality monitor through ordinary logging.
 */
package com.mc.rnqualitylibrary.exception;

import com.facebook.common.logging.FLogDefaultLoggingDelegate;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.ReactConstants;

/**
 * React Native's logging delegate: logs as the default one does, and hands a JS error that RN
 * logs (tag ReactNative, "message, stack:\n…") to ExceptionHandler as a JavascriptException.
 */
public class FlogExceptionLoggingDelegate implements LoggingDelegate {

    /**
     * Created once when the class loads; getInstance always returns this object.
     */
    private static final FlogExceptionLoggingDelegate INSTANCE = new FlogExceptionLoggingDelegate();
    private final LoggingDelegate log = FLogDefaultLoggingDelegate.getInstance();

    public static FlogExceptionLoggingDelegate getInstance() {
        return INSTANCE;
    }

    @Override
    public void e(String tag, String msg) {
        // Logging first keeps the message in the log even if handling the exception then throws.
        log.e(tag, msg);
        // The whole message, text and stack together, becomes the exception text. Other tags,
        // messages without the stack marker and null messages are only logged, and the
        // three-argument e never checks for exceptions.
        if (ReactConstants.TAG.equals(tag) && msg != null && msg.contains(", stack:")) {
            ExceptionHandler.getInstance().handleException(new JavascriptException(msg));
        }
    }

    @Override public void setMinimumLoggingLevel(int level) { log.setMinimumLoggingLevel(level); }
    @Override public int getMinimumLoggingLevel() { return log.getMinimumLoggingLevel(); }
    @Override public boolean isLoggable(int level) { return log.isLoggable(level); }
    @Override public void v(String tag, String msg) { log.v(tag, msg); }
    @Override public void v(String tag, String msg, Throwable tr) { log.v(tag, msg, tr); }
    @Override public void d(String tag, String msg) { log.d(tag, msg); }
    @Override public void d(String tag, String msg, Throwable tr) { log.d(tag, msg, tr); }
    @Override public void i(String tag, String msg) { log.i(tag, msg); }
    @Override public void i(String tag, String msg, Throwable tr) { log.i(tag, msg, tr); }
    @Override public void w(String tag, String msg) { log.w(tag, msg); }
    @Override public void w(String tag, String msg, Throwable tr) { log.w(tag, msg, tr); }
    @Override public void e(String tag, String msg, Throwable tr) { log.e(tag, msg, tr); }
    @Override public void wtf(String tag, String msg) { log.wtf(tag, msg); }
    @Override public void wtf(String tag, String msg, Throwable tr) { log.wtf(tag, msg, tr); }
    @Override public void log(int priority, String tag, String msg) { log.log(priority, tag, msg); }
}
