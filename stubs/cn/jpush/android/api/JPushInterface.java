// Stand-in for the JPush SDK's JPushInterface (push service; not available here).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** There is no push service to start: pushes arrive as broadcasts with JPush's actions and extras. */
    public static void init(Context context) {
    }

    /**
     * Ignored here; JPush switches its debug logging with this flag.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * No push service registers this device, so there is no registration id.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
