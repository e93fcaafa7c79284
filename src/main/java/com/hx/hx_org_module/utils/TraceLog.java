/*
 * Wraps android.util.Log with a shared severity threshold and automatic tags. Each level method
 * first asks isEnabled, then compares the static logLevel against its own level constant, and only
 * when that passes does it capture the current stack to find its caller. The one-argument forms
 * tag the line with the caller's source file name through getSimpleFileName; the two-argument
 * forms use the given tag unless it is null or empty. describeStackTrace builds a one-line summary
 * of a frame plus the current thread.
 */
package com.hx.hx_org_module.utils;

import android.text.TextUtils;
import android.util.Log;

public class TraceLog {

    /**
     * A larger number means more severe; a method logs when logLevel is at or below its own
     * constant. LEVEL_NONE is above every level any method checks, so setting it silences all
     * output.
     */
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_NONE = 6;

    /**
     * Shared, unsynchronized threshold read by every log method; the default LEVEL_VERBOSE lets
     * all levels through. Example: with LEVEL_WARN (4), warn and error print, while info is
     * dropped because 4 <= 3 is false.
     */
    public static int logLevel = TraceLog.LEVEL_VERBOSE;

    public static final String SEPARATOR = ",";

    /**
     * Returns true unconditionally, so output is filtered only by logLevel.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void setLogLevel(int logLevel) {
        TraceLog.logLevel = logLevel;
    }

    public static void error(String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_ERROR) {
            // On Android the first stack entries belong to the stack-capture calls and to this
            // method, so index 3 is the frame of the code that called error; every level method
            // uses the same index.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = getSimpleFileName(ste);
            // Only this overload drops a null message; the others hand content to Log unchanged.
            if (content != null) {
                Log.e(key, content);
            }
        }
    }

    public static void info(String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_INFO) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = getSimpleFileName(ste);
            Log.i(key, content);
        }
    }

    public static void verbose(String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_VERBOSE) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = getSimpleFileName(ste);
            Log.v(key, content);
        }
    }

    public static void warn(String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_WARN) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = getSimpleFileName(ste);
            Log.w(key, content);
        }
    }

    public static void debug(String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_DEBUG) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = getSimpleFileName(ste);
            Log.d(key, content);
        }
    }

    public static void verbose(String tag, String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_VERBOSE) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            // A null or empty tag falls back to the caller's file name, as in the one-argument
            // overloads.
            String key = TextUtils.isEmpty(tag) ? getSimpleFileName(ste) : tag;
            Log.v(key, content);
        }
    }

    public static void info(String tag, String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_INFO) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = TextUtils.isEmpty(tag) ? getSimpleFileName(ste) : tag;
            Log.i(key, content);
        }
    }

    public static void warn(String tag, String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_WARN) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = TextUtils.isEmpty(tag) ? getSimpleFileName(ste) : tag;
            Log.w(key, content);
        }
    }

    public static void debug(String tag, String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_DEBUG) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = TextUtils.isEmpty(tag) ? getSimpleFileName(ste) : tag;
            Log.d(key, content);
        }
    }

    public static void error(String tag, String content) {
        if (!isEnabled()) {
            return;
        }
        if (logLevel <= LEVEL_ERROR) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String key = TextUtils.isEmpty(tag) ? getSimpleFileName(ste) : tag;
            Log.e(key, content);
        }
    }

    public static String getMethodName(StackTraceElement ste) {
        return ste.getMethodName();
    }

    public static String getSimpleFileName(StackTraceElement ste) {
        // Keeps the text before the first dot, so "MainActivity.java" becomes "MainActivity".
        return ste.getFileName().split("\\.")[0];
    }

    public static String describeStackTrace(StackTraceElement ste) {
        StringBuilder desc = new StringBuilder("[ threadID=");

        // Thread name and id describe the thread running this method, which need not be the thread
        // the frame came from.
        String threadName = Thread.currentThread().getName();
        long id = Thread.currentThread().getId();

        String fileName = ste.getFileName();
        String className = ste.getClassName();
        String methodName = ste.getMethodName();
        int lineNumber = ste.getLineNumber();

        // Produces for example "[
        // threadID=1,threadName=main,fileName=A.java,className=com.x.A,methodName=run,lineNumber=42
        // ] ", with SEPARATOR between fields and a trailing space.
        desc.append(id).append(SEPARATOR).append("threadName=").append(threadName).append(SEPARATOR).append("fileName=").append(fileName)
                .append(SEPARATOR).append("className=").append(className).append(SEPARATOR).append("methodName=").append(methodName)
                .append(SEPARATOR).append("lineNumber=").append(lineNumber);

        desc.append(" ] ");

        return desc.toString();
    }
}
