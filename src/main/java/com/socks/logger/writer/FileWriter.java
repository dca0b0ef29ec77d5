/*
 * Appends one line, head then content, to <tag>.log in the JVM temp directory, opening and closing
 * the file on every call.
 */
package com.socks.logger.writer;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.io.Writer;

/**
 * Appends a log line to the file "<tag>.log" in the temporary directory.
 */
public final class FileWriter {

    public static void print(String tag, String content, String head) {
        // An empty tag falls back to log.log; for example, tag "net" gives net.log.
        File file = new File(System.getProperty("java.io.tmpdir"), (tag.isEmpty() ? "log" : tag) + ".log");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(head + content + System.getProperty("line.separator"));
        } catch (IOException e) {
            // An IOException is logged rather than thrown to the caller.
            Log.e(tag, "log file " + file + " not written", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
