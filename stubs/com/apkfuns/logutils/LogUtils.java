/*
 * Stand-in for LogUtils (com.apkfuns.logutils), a logging library that no registry here serves.
 * Written from the app's calls: i/d/v/w/e with any object, tag(...) for a one-off tag, and
 * getLogConfig().configAllowLog(...). Messages go to android.util.Log while logging is allowed.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";
    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void v(Object message, Object... args) {
        new Printer(DEFAULT_TAG).v(message, args);
    }

    public static void d(Object message, Object... args) {
        new Printer(DEFAULT_TAG).d(message, args);
    }

    public static void i(Object message, Object... args) {
        new Printer(DEFAULT_TAG).i(message, args);
    }

    public static void w(Object message, Object... args) {
        new Printer(DEFAULT_TAG).w(message, args);
    }

    public static void e(Object message, Object... args) {
        new Printer(DEFAULT_TAG).e(message, args);
    }

    public static final class LogConfig {
        private volatile boolean allowLog = true;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public boolean isAllowLog() {
            return allowLog;
        }
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void v(Object message, Object... args) {
            print(Log.VERBOSE, message, args);
        }

        public void d(Object message, Object... args) {
            print(Log.DEBUG, message, args);
        }

        public void i(Object message, Object... args) {
            print(Log.INFO, message, args);
        }

        public void w(Object message, Object... args) {
            print(Log.WARN, message, args);
        }

        public void e(Object message, Object... args) {
            print(Log.ERROR, message, args);
        }

        private void print(int priority, Object message, Object... args) {
            if (!CONFIG.allowLog) {
                return;
            }
            // Any message that is not a Throwable becomes plain String.valueOf text, or
            // String.format output when arguments are given; the LogUtils library instead lays out
            // objects such as collections and maps in its own readable form.
            String text = message instanceof Throwable
                    ? Log.getStackTraceString((Throwable) message)
                    : args.length > 0 ? String.format(String.valueOf(message), args) : String.valueOf(message);
            Log.println(priority, tag, text);
        }
    }
}
