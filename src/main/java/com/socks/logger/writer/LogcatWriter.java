/*
 * Passes a priority, tag and message straight to Android's logcat.
 */
package com.socks.logger.writer;

import android.util.Log;

/**
 * Writes a log line to logcat.
 */
public final class LogcatWriter {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
