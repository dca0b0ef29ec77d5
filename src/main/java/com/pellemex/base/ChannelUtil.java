package com.pellemex.base;

import android.content.Context;

/**
 * The install channel the update check compares with the server's version: the installed version name.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return VersionUtils.getVersionName(context);
    }
}
