/*
 * Static logging front end. The flags, listener and tag are public static fields; disableAll,
 * which AppConfigProvider.initSdks calls, sets all five flags to false. Of these fields, only tag
 * is read here, in formatElement, and no method here calls the listener.
 */
package com.velronex.common.log;

import android.text.TextUtils;

public class Logger {
    public static boolean enabled = true;
    public static boolean infoEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static LogListener listener;
    public static String tag = null;

    private Logger() {}


    public static void disableAll() {
        enabled = false;
        infoEnabled = false;
        errorEnabled = false;
        warnEnabled = false;
        debugEnabled = false;
    }

    private static String formatElement(StackTraceElement element) {
        final String className = element.getClassName();
        // lastIndexOf returns -1 when there is no dot, so an unqualified class name is kept whole.
        final String simpleClassName = className.substring(className.lastIndexOf(".") + 1);
        final String formatted = String.format("%s.%s(L:%d)",
                simpleClassName,
                element.getMethodName(),
                element.getLineNumber()
        );
        if (!TextUtils.isEmpty(tag)) {
            return tag + ":" + formatted;
        }
        return formatted;
    }

    // 日志输出方法均为空实现
    public static void verbose(Throwable throwable) {
    }

    public static void verbose(String message, Throwable throwable) {
    }

    public static void verboseFormat(String format, Object... args) {
        // The message is still formatted even though verbose(String) discards it, so a format
        // string that does not match its arguments still throws.
        verbose(String.format(format, args));
    }

    public static void verbose(String message) {
    }

    public static void debug(String message) {
    }

    public static void debug(String message, Throwable throwable) {
    }

    public static void info(String content) {
    }

    public static void info(String content, Throwable throwable) {
    }

    public static void warn(String content) {
    }

    public static void warn(String content, Throwable throwable) {
    }

    public static void error(String content) {
    }

    public static void error(String content, Throwable throwable) {
    }

    public static void fatal(String content) {
    }

    public static StackTraceElement getCallerElement() {
        // Picks a fixed depth in the current stack, so the frame it returns depends on how many
        // calls lie between the caller and here; a stack with fewer than five frames throws
        // ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Callback set with one method per level, each taking the tag first; nothing in this class
     * invokes it.
     */
    public interface LogListener {
        public void verbose(String tag, String message, Throwable throwable);

        public void verbose(String tag, Throwable throwable);

        public void verbose(String tag, String message);

        public void debug(String tag, String message, Throwable throwable);

        public void debug(String tag, String message);

        public void info(String tag, String message);

        public void info(String tag, String message, Throwable throwable);

        public void warn(String tag, String message);

        public void warn(String tag, String message, Throwable throwable);

        public void error(String tag, String message);

        public void error(String tag, String message, Throwable throwable);
    }
}
