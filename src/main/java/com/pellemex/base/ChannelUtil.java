/*
 * Reads the CHANNEL entry from this app's own manifest meta-data through the package manager. It
 * returns "" both when the entry is absent and when the lookup fails.
 */
package com.pellemex.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel: the application's meta-data "CHANNEL", "" when it has none.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is accepted, because String.valueOf turns a numeric meta-data value
            // into its decimal text.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
