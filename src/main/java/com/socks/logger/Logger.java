/*
 * Provides static logging entry points that label each message with the calling class, line and
 * method, then hand it to a writer chosen by priority. The level methods pass their arguments to
 * log, which drops everything while logging is disabled and asks buildMessageParts for the tag,
 * body and header. Android log levels go to LogcatWriter with the header placed in front of the
 * body, while priorities 7 and 8 go to FileWriter and RemoteWriter with header and body kept
 * apart. configure sets the shared static switch and the global tag, and a non-empty global tag
 * replaces every per-call tag.
 */
package com.socks.logger;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.socks.logger.writer.FileWriter;
import com.socks.logger.writer.LogcatWriter;
import com.socks.logger.writer.RemoteWriter;

public final class Logger {

    private static boolean enabled = true;

    /**
     * Caches whether tag is empty so each log call skips that check; configure keeps the two
     * fields in step.
     */
    private static boolean tagEmpty = true;

    private static String tag;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void configure(boolean enabled, @Nullable String tag) {
        Logger.enabled = enabled;
        Logger.tag = tag;
        Logger.tagEmpty = TextUtils.isEmpty(Logger.tag);
    }

    public static void verbose(Object object) {
        log(Log.VERBOSE, null, object);
    }

    public static void verbose(String tag, Object... objects) {
        log(Log.VERBOSE, tag, objects);
    }

    public static void debug(Object object) {
        log(Log.DEBUG, null, object);
    }

    public static void debug(String tag, Object... objects) {
        log(Log.DEBUG, tag, objects);
    }

    public static void info(Object object) {
        log(Log.INFO, null, object);
    }

    public static void info(String tag, Object... objects) {
        log(Log.INFO, tag, objects);
    }

    public static void warn(Object object) {
        log(Log.WARN, null, object);
    }

    public static void warn(String tag, Object... objects) {
        log(Log.WARN, tag, objects);
    }

    private static void log(int priority, String argTag, Object... objects) {
        if (!enabled) return;

        // depth 5 is the frame of the code that called the public logging method
        String[] contents = buildMessageParts(5, argTag, objects);
        String tag = contents[0];
        String head = contents[2];
        String content = contents[1];

        // Priorities not listed fall to the empty default branch and are dropped.
        switch (priority) {
            case 1:
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
                LogcatWriter.log(priority, tag, head + content);
                break;
            case 7:
                FileWriter.print(tag, content, head);
                break;
            case 8:
                RemoteWriter.print(tag, content, head);
                break;
            default:
        }

    }

    private static String[] buildMessageParts(int stepOut, String argTag, Object... objects) {
        // The class name is reduced to its simple name plus .java: com.a.Foo$Inner becomes
        // Foo$Inner.java, then Foo.java after the $ split, so inner and anonymous classes report
        // their outer class.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[stepOut];
        String className = caller.getClassName();
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + ".java";
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // A negative line number, which the runtime reports when the line is unknown or the frame
        // is native, is clamped to 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        String tag = (argTag == null ? className : argTag);
        String msgContent = objects == null ? "Log with null object" : formatObjects(objects);
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";

        // A non-empty configured tag always wins. Otherwise the caller's tag is used, or the class
        // name when no tag was given, and an empty tag stays empty.
        if (tagEmpty && TextUtils.isEmpty(tag)) {
            tag = "";
        } else if (!tagEmpty) {
            tag = Logger.tag;
        }

        return new String[] { tag, msgContent, headString };
    }

    private static String formatObjects(Object... objects) {
        String msgContent;
        // Several arguments become numbered lines after a leading newline, so ("a", null) gives
        // "\nParam[0] = a\nParam[1] = null\n". A single argument, such as a null passed to
        // debug(Object), prints as its own string or as "null".
        if (objects.length > 1) {
            int index = 0;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (Object object : objects) {
                if (object == null) {
                    stringBuilder.append("Param").append("[").append(index++).append("]").append(" = ").append("null").append("\n");
                } else {
                    stringBuilder.append("Param").append("[").append(index++).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            msgContent = stringBuilder.toString();
        } else {
            Object object = objects[0];
            msgContent = object == null ? "null" : object.toString();
        }
        return msgContent;
    }

}
