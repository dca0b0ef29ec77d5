/*
 * Builds a driving-route URI for one map app, limits the intent to that app's package and opens
 * it. When nothing in that package can handle it, a toast is shown instead. Two formatters turn
 * epoch milliseconds into display dates.
 */
package com.pellemex.enterprise.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hands a destination to an installed map app for driving directions, and formats dates for lists.
 */
public class MapNavigationUtil {

    public static void openBaiduNavigation(Context context, double latitude, double longitude, String name) {
        // name is URI-encoded so that spaces, | or & in it cannot break the query. The coordinates
        // are declared as gcj02, so the caller must pass values already in that system.
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving", "请先安装百度地图");
    }

    public static void openAmapNavigation(Context context, double latitude, double longitude, String name) {
        open(context, "com.autonavi.minimap", "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + Uri.encode(name) + "&dev=0&t=0", "请先安装高德地图");
    }

    private static void open(Context context, String packageName, String uri, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // resolveActivity returns null when no activity in the package handles the URI, which
        // includes the case where the app is not installed.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 月日：MM月dd日
     */
    public static String formatMonthDay(long millis) {
        // Creates a new SimpleDateFormat on each call because that class is not thread-safe. It
        // uses the default locale and time zone, so the same millis can show a different day in
        // another zone.
        return new SimpleDateFormat("MM月dd日").format(new Date(millis));
    }

    /**
     * 年-月-日
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
