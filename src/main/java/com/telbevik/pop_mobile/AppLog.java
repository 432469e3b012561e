/*
 * Writes Android log messages prefixed with the calling frame's method, file and line. Every
 * logging call ends in the Companion's log or logWithThrowable. These create a Throwable to read
 * the current stack, store the caller frame in AppLog's static fields through captureCallerInfo,
 * format the message from those fields with buildLogMessage, and then pick a Log method by level.
 * The Companion getters and setters read and write the same static fields, so the enabled switch
 * and the captured caller apply to the whole process.
 */
package com.telbevik.pop_mobile;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 自定义Log类
 */
public final class AppLog {

    /**
     * The single Companion object, created when the class loads. The null argument only selects
     * the marker constructor, which delegates to the no-argument one.
     */
    public static final Companion Companion = new Companion(null);
    /** The same logger under the names its callers use. */
    public static final Companion INSTANCE = Companion;
    public static final Companion logger = Companion;
    public static final Companion instance = Companion;
    /**
     * Checked first by log and logWithThrowable. While it is false they return before reading the
     * stack, so the caller fields keep their last values.
     */
    public static boolean enabled = true;
    /**
     * These three fields are overwritten on every enabled logging call and read right after by
     * buildLogMessage, so they describe only the most recent call.
     */
    public static String fileName = "";
    public static int lineNumber = 0;
    public static String methodName = "";
    /**
     * Left null here, in which case the logging methods fall back to the tag MCLog.
     */
    public static String tag;

    public AppLog() {
    }

    public static final String getFileName() {
        return fileName;
    }

    public static final String getTag() {
        return tag;
    }

    public static final int getLineNumber() {
        return lineNumber;
    }

    public static final String getMethodName() {
        return methodName;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setFileName(String value) {
        fileName = value;
    }

    public static final void setEnabled(boolean value) {
        enabled = value;
    }

    public static final void setLineNumber(int value) {
        lineNumber = value;
    }

    public static final void setMethodName(String value) {
        methodName = value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final void enableLogging(boolean enabled) {
            setEnabled(enabled);
        }

        public final String buildLogMessage(String message) {
            Intrinsics.checkNotNullParameter(message, "log");
            StringBuilder buffer = new StringBuilder();
            buffer.append("===").append(this.getMethodName()).append(" (").append(this.getFileName()).append(":").append(this.getLineNumber()).append(") ===").append(message);
            String result = buffer.toString();
            Intrinsics.checkNotNullExpressionValue(result, "buffer.toString()");
            return result;
        }

        /**
         * Reads element 1 because element 0 is the frame where the Throwable was created, that is,
         * log or logWithThrowable itself. Element 1 is whatever called them, so when the call
         * comes through a wrapper such as logDebug, the recorded frame is that wrapper. An array
         * with fewer than two elements throws ArrayIndexOutOfBoundsException.
         */
        public final void captureCallerInfo(StackTraceElement[] sElements) {
            Intrinsics.checkNotNullParameter(sElements, "sElements");
            String value = sElements[1].getFileName();
            Intrinsics.checkNotNullExpressionValue(value, "sElements[1].fileName");
            this.setFileName(value);
            value = sElements[1].getMethodName();
            Intrinsics.checkNotNullExpressionValue(value, "sElements[1].methodName");
            this.setMethodName(value);
            this.setLineNumber(sElements[1].getLineNumber());
        }

        public final String getFileName() {
            return AppLog.getFileName();
        }

        public final String getTag() {
            return AppLog.getTag();
        }

        public final int getLineNumber() {
            return AppLog.getLineNumber();
        }

        public final String getMethodName() {
            return AppLog.getMethodName();
        }

        /**
         * The wrappers below each fix a level: debug is 2, info is 3, warning is 4 and error is 5.
         */
        public final void logDebug(String message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            this.log(2, message);
        }

        public final void log(String msg) {
            this.log(2, msg);
        }

        public final void error(String msg) {
            this.log(5, msg);
        }

        public final void error(String msg, Throwable throwable) {
            this.logWithThrowable(5, msg, throwable);
        }

        public final void logError(String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            this.log(5, msg);
        }

        public final void logErrorWithThrowable(String msg, Throwable throwable) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.logWithThrowable(5, msg, throwable);
        }

        public final void logInfo(String message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            this.log(3, message);
        }

        public final void logWarning(String message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            this.log(4, message);
        }

        /**
         * The order matters here: caller info must be captured before buildLogMessage runs,
         * because it reads that info back from the static fields.
         */
        public final void log(int level, String message) {
            if(this.isEnabled()) {
                Throwable throwable = new Throwable();
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "Throwable().stackTrace");
                this.captureCallerInfo(stackTrace);
                message = this.buildLogMessage(message);
                String tag = this.getTag();
                if(tag == null) {
                    tag = "MCLog";
                }

                // Levels 1 to 6 map to verbose, debug, info, warn, error and wtf. Any other level
                // still formats the message but writes nothing.
                switch(level) {
                    case 1: {
                        Log.v(tag, message);
                        break;
                    }
                    case 2: {
                        Log.d(tag, message);
                        break;
                    }
                    case 3: {
                        Log.i(tag, message);
                        break;
                    }
                    case 4: {
                        Log.w(tag, message);
                        break;
                    }
                    case 5: {
                        Log.e(tag, message);
                        break;
                    }
                    case 6: {
                        Log.wtf(tag, message);
                    }
                }
            }
        }

        /**
         * Follows the same steps as log, but passes error on to the Log method so its stack trace
         * is printed as well.
         */
        public final void logWithThrowable(int level, String message, Throwable error) {
            if(this.isEnabled()) {
                Throwable throwable = new Throwable();
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "Throwable().stackTrace");
                this.captureCallerInfo(stackTrace);
                message = this.buildLogMessage(message);
                String tag = this.getTag();
                if(tag == null) {
                    tag = "MCLog";
                }

                switch(level) {
                    case 1: {
                        Log.v(tag, message, error);
                        break;
                    }
                    case 2: {
                        Log.d(tag, message, error);
                        break;
                    }
                    case 3: {
                        Log.i(tag, message, error);
                        break;
                    }
                    case 4: {
                        Log.w(tag, message, error);
                        break;
                    }
                    case 5: {
                        Log.e(tag, message, error);
                        break;
                    }
                    case 6: {
                        Log.wtf(tag, message, error);
                    }
                }
            }
        }

        public final boolean isEnabled() {
            return AppLog.isEnabled();
        }

        public final void setEnabled(boolean enabled) {
            AppLog.setEnabled(enabled);
        }

        /**
         * These setters reject null through Intrinsics, while the static setters on AppLog store
         * whatever they are given.
         */
        public final void setFileName(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            AppLog.setFileName(value);
        }

        public final void setLineNumber(int value) {
            AppLog.setLineNumber(value);
        }

        public final void setMethodName(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            AppLog.setMethodName(value);
        }
    }
}
