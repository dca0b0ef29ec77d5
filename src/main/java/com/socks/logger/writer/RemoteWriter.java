/*
 * Prints head and content at info level to logcat, prefixed with [remote].
 */
package com.socks.logger.writer;

import android.util.Log;

/**
 * Writes a log line to logcat, marked as remote.
 */
public final class RemoteWriter {

    public static void print(String tag, String content, String head) {
        Log.i(tag, "[remote] " + head + content);
    }
}
