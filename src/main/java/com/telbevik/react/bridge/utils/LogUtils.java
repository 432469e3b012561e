/*
 * Static logging helpers around android.util.Log that put the caller's file, method and line in
 * front of each message, taken from a freshly created Throwable's stack. The String and
 * Object-vararg variants are switched by the mutable sDebuggable flag and log under the shared
 * PREFIX tag. The (tag, msg) variants are switched by AppConstants.APP_DEBUG instead. String
 * messages go through disposeMessage, which splits long text into chunks, while vararg messages
 * are printed whole. markStart and elapsed share sTimestamp to log the time between calls.
 */
package com.telbevik.react.bridge.utils;

import android.text.TextUtils;
import android.util.Log;

import com.telbevik.react.bridge.config.AppConstants;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    /**
     * Default tag for every method without an explicit tag; setDefaultTag replaces it for all
     * later calls.
     */
    private static String PREFIX = "telbevik_mall";
    /**
     * Starts true, so the sDebuggable-gated methods log until setDebuggable(false) is called.
     */
    private static boolean sDebuggable = true;
    /**
     * Millisecond wall-clock mark shared by markStart and elapsed; it stays 0 until one of them
     * runs.
     */
    private static long sTimestamp;
    private static final String LOG_FORMAT = "%1$s\n%2$s";


    public static void d(String msg) {
        if (msg == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            // Index 0 is this method's own frame and index 1 its direct caller, so the header
            // names whoever called d. When d is reached through another helper, the header names
            // that helper instead.
            StackTraceElement trace = traces[1];
            msg = String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), "\n" + msg);
            disposeMessage(android.util.Log.DEBUG, PREFIX, msg);
        }
    }

    public static void e(String msg) {
        if (msg == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            msg = String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), "\n" + msg);
            disposeMessage(android.util.Log.ERROR, PREFIX, msg);
        }
    }

    public static void elapsed(String msg) {
        long now = System.currentTimeMillis();
        // Example: markStart at 1000 ms and elapsed at 1350 ms logs [Elapsed|350]. Without an
        // earlier markStart the difference is taken from 0, giving the full current time.
        long elapsed = now - sTimestamp;

        // Resetting the mark makes each elapsed call measure from the previous elapsed call, not
        // from markStart.
        sTimestamp = now;
        // Goes through e(String), so the location header names elapsed rather than its caller, and
        // nothing is logged while sDebuggable is false.
        e("[Elapsed|" + elapsed + "]" + msg);
    }

    /**
     * Returns an empty string for null; otherwise returns the printed stack trace, including
     * causes.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);

        tr.printStackTrace(pw);

        return sw.toString();
    }

    public static void i(String msg) {
        if (msg == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            msg = String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), "\n" + msg);
            disposeMessage(android.util.Log.INFO, PREFIX, msg);
        }
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    public static void markStart(String msg) {
        // The mark is reset even when msg is empty; only the log line is skipped.
        sTimestamp = System.currentTimeMillis();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        e("[Started|" + sTimestamp + "]" + msg);
    }

    /**
     * Same as d(String), but logs under the given tag instead of PREFIX, still at DEBUG level.
     */
    public static void v(String prefix, String msg) {
        if (msg == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            msg = String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), "\n" + msg);
            disposeMessage(android.util.Log.DEBUG, prefix, msg);
        }
    }

    public static void w(String msg) {
        if (msg == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            msg = String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), "\n" + msg);
            disposeMessage(android.util.Log.WARN, PREFIX, msg);
        }
    }


    /**
     * Joins each argument's toString with a trailing space, so no argument may be null, and an
     * empty call logs only the location header. Unlike the String variants, the text is printed in
     * a single call without chunking. A call with exactly two Strings resolves to d(String,
     * String) instead, because Java prefers the fixed-arity overload.
     */
    public static void d(Object... args) {
        if (args == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            StringBuilder sb = new StringBuilder();
            if (args.length > 0) {
                for (Object arg : args) {
                    sb.append(arg.toString()).append(" ");
                }
            }
            android.util.Log.println(android.util.Log.DEBUG, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), sb.toString()));
        }
    }

    public static void e(Throwable t, Object... args) {
        if (args == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            StringBuilder sb = new StringBuilder();
            String information;

            if (args.length > 0) {
                for (Object arg : args) {
                    sb.append(arg.toString()).append(" ");
                }
            }

            // With a null Throwable only the joined arguments are logged; otherwise they are
            // followed by a newline and the stack trace.
            information = (t == null ? sb.toString() : String.format(LOG_FORMAT, sb.toString(), Log.getStackTraceString(t)));
            android.util.Log.println(android.util.Log.ERROR, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), information));
        }
    }

    public static void e(Throwable t) {
        if (t == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            // A Throwable without a message is formatted as the text null, followed by its stack
            // trace.
            String format = String.format(LOG_FORMAT, t.getMessage(), Log.getStackTraceString(t));
            android.util.Log.println(android.util.Log.ERROR, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), format));
        }
    }

    public static void e(Object... args) {
        if (args == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            StringBuilder sb = new StringBuilder();

            if (args.length > 0) {
                for (Object arg : args) {
                    sb.append(arg.toString()).append(" ");
                }
            }
            android.util.Log.println(android.util.Log.ERROR, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), sb.toString()));
        }
    }

    public static void i(Object... args) {
        if (args == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            StringBuilder sb = new StringBuilder();
            if (args.length > 0) {
                for (Object arg : args) {
                    sb.append(arg.toString()).append(" ");
                }
            }
            android.util.Log.println(android.util.Log.INFO, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), sb.toString()));
        }
    }

    public static void w(Object... args) {
        if (args == null) {
            return;
        }

        if (sDebuggable) {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            StackTraceElement trace = traces[1];
            StringBuilder sb = new StringBuilder();
            if (args.length > 0) {
                for (Object arg : args) {
                    sb.append(arg.toString()).append(" ");
                }
            }
            android.util.Log.println(android.util.Log.WARN, PREFIX, String.format("[%s][%s][%s]%s", trace.getFileName(), trace.getMethodName(), trace.getLineNumber(), sb.toString()));
        }
    }

    /**
     * Affects only the sDebuggable-gated methods; the (tag, msg) variants keep following
     * AppConstants.APP_DEBUG.
     */
    public static void setDebuggable(boolean debugging) {
        sDebuggable = debugging;
    }

    public static void setDefaultTag(String tag) {
        PREFIX = tag;
    }

    private static void disposeMessage(int level, String tag, String msg) {
        // Messages of up to 2500 characters are printed as one entry. Example: 6000 characters
        // become entries of 2500, 2500 and 1000, each preceded by the same marker line.
        int chunkCount = 2500;
        if (msg.length() - chunkCount <= 0) {
            android.util.Log.println(level, tag, msg);
        } else {
            // The loop stops once at most 2500 characters remain, and that remainder is printed
            // after it. So 5000 characters give two full chunks, not a trailing empty one.
            while (msg.length() > chunkCount) {
                String part = msg.substring(0, chunkCount);
                msg = msg.substring(chunkCount);
                android.util.Log.println(level, tag, "ExceedTheLimit： \n" + part);
            }
            android.util.Log.println(level, tag, "ExceedTheLimit： \n" + msg);
        }
    }


    /**
     * Ignores sDebuggable and PREFIX: whenever AppConstants.APP_DEBUG is true, it logs directly
     * under the caller's tag with no location header.
     */
    public static void d(String tag, String msg) {
        if (AppConstants.APP_DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (AppConstants.APP_DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AppConstants.APP_DEBUG) {
            android.util.Log.e(tag, msg);
        }
    }

}
