package com.telbevik.android.sdk.mcsplitmonitor.config;

/**
 * 插件化异常配置类
 */

public class DivideOneSelfException extends Throwable {

    /**
     * Constructs a new {@code Throwable} that includes the current stack trace
     * and the specified detail message.
     *
     * @param message the detail message for this {@code Throwable}.
     */
    public DivideOneSelfException(String message) {
        // It extends Throwable, not Exception, so catch (Exception) blocks do not catch it.
        super(message);
    }

}
