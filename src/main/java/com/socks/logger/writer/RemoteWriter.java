package com.socks.logger.writer;

import android.util.Log;

/**
 * There is no remote log collector to send to, so the line goes to logcat marked as remote.
 */
public final class RemoteWriter {

    public static void print(String tag, String content, String head) {
        Log.i(tag, "[remote] " + head + content);
    }
}
